/*
 * Lists a given sequence of calendar days as tappable cells and keeps one selected day. Binding
 * compares each cell's day with selectedDay by year and day of year. A matching cell is painted
 * with the primary color and its holder is remembered; any other cell gets the plain look back. A
 * tap clears the remembered holder's highlight at once, stores the tapped day, reports it to the
 * listener and rebinds every row so that the new day gets painted.
 */
package com.allato.datepickerhorizontalslider.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.snomanlabs.datepickerhorizontalslider.R;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SimpleDatePicker extends RecyclerView.Adapter<SimpleDatePicker.ViewHolder> {
    private final Context context;
    /**
     * Shown in list order, one cell per element; this class only reads the list and never changes
     * it.
     */
    private final List<Calendar> days;
    private final int primaryColor;
    private final OnDateSetListener listener;

    /**
     * Null until a day is passed in or tapped; while it is null, binding neither highlights nor
     * resets any row.
     */
    private Calendar selectedDay;
    /**
     * Holder last bound with the selected day, kept so that a tap can clear its look before the
     * full rebind runs.
     */
    private ViewHolder selectedDayHolder;

    public SimpleDatePicker(Context context, List<Calendar> days, Calendar selectedDay, int primaryColor, OnDateSetListener listener) {
        this.context = context;
        this.days = days;
        this.selectedDay = selectedDay;
        this.primaryColor = primaryColor;
        this.listener = listener;
    }

    @Override
    public SimpleDatePicker.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_day_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SimpleDatePicker.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public interface OnDateSetListener {
        void onDateSet(Calendar date);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final View dayContainer;
        private final TextView dayTitle;
        private final TextView dayNumber;
        private final View background;

        public ViewHolder(View itemView) {
            super(itemView);
            dayContainer = itemView.findViewById(R.id.dayContainer);
            dayTitle = itemView.findViewById(R.id.dayTitle);
            dayNumber = itemView.findViewById(R.id.dayNumber);
            background = itemView.findViewById(R.id.background);
        }

        private void bind(int position) {
            final Calendar day = days.get(position);
            dayTitle.setText(day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase());
            dayNumber.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            if (selectedDay != null) {
                boolean selected = day.get(Calendar.YEAR) == selectedDay.get(Calendar.YEAR) &&
                        day.get(Calendar.DAY_OF_YEAR) == selectedDay.get(Calendar.DAY_OF_YEAR);
                if (selected) {
                    select();
                    selectedDayHolder = this;
                } else {
                    // A recycled row may still carry another day's highlight.
                    unselect();
                }
            }
            dayContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedDayHolder != null) {
                        selectedDayHolder.unselect();
                    }
                    // The Calendar object from the list is stored as it is, so later comparisons
                    // read that same instance.
                    selectedDay = day;
                    listener.onDateSet(day);
                    // Rebinding every row paints the tapped cell through select and resets all the
                    // others through unselect.
                    notifyDataSetChanged();
                }
            });
        }

        private void select() {
            dayContainer.setBackgroundColor(primaryColor);
            dayTitle.setTextColor(context.getResources().getColor(android.R.color.white));
            dayNumber.setTextColor(context.getResources().getColor(android.R.color.white));
        }

        private void unselect() {
            // Sets the transparent background and the text color resource again, undoing each of
            // the three changes that select makes.
            dayContainer.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            dayTitle.setTextColor(context.getResources().getColor(R.color.text));
            dayNumber.setTextColor(context.getResources().getColor(R.color.text));
        }
    }
}
