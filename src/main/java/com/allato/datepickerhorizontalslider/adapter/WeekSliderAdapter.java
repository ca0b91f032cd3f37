/*
 * Pages through a fixed run of weeks, each page holding a nested row of seven days drawn by
 * DayPickAdapter. The one selected day is kept here, and every page receives it when bound. A tap
 * inside any page comes back through the inner listener. That listener stores the day, rebinds all
 * pages so the highlight moves, and then tells the outer click listener.
 */
package com.allato.datepickerhorizontalslider.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.snomanlabs.datepickerhorizontalslider.R;
import com.allato.datepickerhorizontalslider.model.Week;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekSliderAdapter extends RecyclerView.Adapter<WeekSliderAdapter.ViewHolder>{

    private static final int WEEKS_BEFORE_TODAY = 4;
    /**
     * Forty pages starting four weeks before now: i = 0 is today minus 4 weeks, i = 4 is the
     * current week and i = 39 is 35 weeks ahead.
     */
    private static final int WEEK_AMOUNT = 40;

    private final Context context;
    private final int primaryColor;
    private final int secundaryColor;

    private List<Week> weeks;
    private Calendar selectedDay;

    private WeekDayPickerListener clickListener;

    public WeekSliderAdapter(Context context, int primaryColor, int secundaryColor) {
        this.context = context;
        this.primaryColor = primaryColor;
        this.secundaryColor = secundaryColor;

        weeks = new ArrayList<>();
        for (int i=0; i<WEEK_AMOUNT; i++) {
            // A new Calendar for each week, so each Week holds its own instance at the current
            // time of day, moved by whole weeks.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.WEEK_OF_YEAR, - WEEKS_BEFORE_TODAY);
            final Week week = new Week();
            calendar.add(Calendar.WEEK_OF_YEAR, i);
            week.setCalendar(calendar);
            weeks.add(week);
        }
    }

    private int getWeekPositionOfTheDay(Calendar day) {
        for (int i=0; i< weeks.size(); i++) {
            // Only the week-of-year number is compared. The first page with an equal number is
            // returned, and 0 is returned when none matches.
            if (weeks.get(i).getCalendar().get(Calendar.WEEK_OF_YEAR) == day.get(Calendar.WEEK_OF_YEAR)) {
                return i;
            }
        }
        return 0;
    }

    public int selectDay(Calendar day) {
        int weekPosition = getWeekPositionOfTheDay(day);
        // Starts from now and copies only the year and day of year, so the stored day keeps the
        // current time of day and is a separate object from the argument.
        selectedDay = Calendar.getInstance();
        selectedDay.set(Calendar.YEAR, day.get(Calendar.YEAR));
        selectedDay.set(Calendar.DAY_OF_YEAR, day.get(Calendar.DAY_OF_YEAR));
        notifyDataSetChanged();

        return weekPosition;
    }

    /**
     * Receives taps from every nested day row. clickListener must be set through setClickListener
     * before the first tap, because it is called without a null check.
     */
    private DayPickAdapter.DayPickerListener listener = new DayPickAdapter.DayPickerListener() {
        @Override
        public void onDaySelected(Calendar selectedDay) {
            selectDay(selectedDay);
            clickListener.onDaySelected(selectedDay);
        }
    };

    public void setClickListener(WeekDayPickerListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public WeekSliderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.week_page, parent, false));
    }

    @Override
    public void onBindViewHolder(WeekSliderAdapter.ViewHolder holder, int position) {
        holder.bind(weeks.get(position));
    }

    @Override
    public int getItemCount() {
        return weeks.size();
    }

    public interface WeekDayPickerListener {
        void onDaySelected(Calendar day);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView days;

        public ViewHolder(View itemView) {
            super(itemView);
            days = itemView.findViewById(R.id.days);
        }

        private void bind(Week week) {
            // Each bind installs a new layout manager and a new DayPickAdapter that carries the
            // current selectedDay; this is how notifyDataSetChanged moves the highlight.
            days.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            days.setAdapter(new DayPickAdapter(
                    context, week, selectedDay, primaryColor, secundaryColor, listener));
            days.setHasFixedSize(true);
        }
    }
}
