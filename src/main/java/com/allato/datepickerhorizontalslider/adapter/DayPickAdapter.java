/*
 * Shows the seven days of one week as a row of tappable cells, each with a short upper-case
 * weekday name and its day-of-month number. Each cell works out its date from the shared Week
 * calendar and its own position. It is highlighted when that date matches the selected day by year
 * and day of year. On a tap it works out the same date again and hands it to the listener. The
 * adapter holds no selection state that changes, since every field is final, so a new selection
 * can only arrive through a new adapter built with a different selectedDay.
 */
package com.allato.datepickerhorizontalslider.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.snomanlabs.datepickerhorizontalslider.R;
import com.allato.datepickerhorizontalslider.model.Week;

import java.util.Calendar;
import java.util.Locale;

class DayPickAdapter extends RecyclerView.Adapter<DayPickAdapter.ViewHolder> {
    private final Context context;
    private final Week week;
    /**
     * May be null, in which case no cell is highlighted.
     */
    private final Calendar selectedDay;
    private final int primaryColor;
    private final int secundaryColor;

    private final DayPickerListener listener;

    public DayPickAdapter(Context context, Week week, Calendar selectedDay,
                          int primaryColor, int secundaryColor, DayPickerListener listener) {
        this.context = context;
        this.week = week;
        this.selectedDay = selectedDay;
        this.primaryColor = primaryColor;
        this.secundaryColor = secundaryColor;
        this.listener = listener;
    }

    @Override
    public DayPickAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DayPickAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Calendar.DAY_OF_WEEK is the field constant 7, not a weekday value, so the row always has
        // seven cells.
        return Calendar.DAY_OF_WEEK;
    }

    public interface DayPickerListener {
        void onDaySelected(Calendar day);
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
            final Calendar day = week.getCalendar();
            // Position 0 maps to the locale's first day of the week and position 6 to its last, so
            // the seven days run in date order.
            day.set(Calendar.DAY_OF_WEEK, (day.getFirstDayOfWeek() + position - 1) % 7 + 1);
            dayTitle.setText(day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).toUpperCase());
            dayTitle.setTextColor(primaryColor);
            dayNumber.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            if (selectedDay != null) {
                // Comparing year and day of year ignores the time of day, so two calendars at
                // different hours of the same date still match.
                boolean selected = day.get(Calendar.YEAR) == selectedDay.get(Calendar.YEAR) &&
                        day.get(Calendar.DAY_OF_YEAR) == selectedDay.get(Calendar.DAY_OF_YEAR);
                if (selected) {
                    select();
                }
            }
            dayContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar day = week.getCalendar();
                    // Same mapping as in bind. For example, with Monday (2) as the first day,
                    // position 6 gives (2 + 6 - 1) % 7 + 1 = 1, which is Sunday.
                    day.set(Calendar.DAY_OF_WEEK, (day.getFirstDayOfWeek() + position - 1) % 7 + 1);
                    listener.onDaySelected(day);
                }
            });
        }

        private void select() {
            // SRC_ATOP paints the secondary color only over the drawable's opaque pixels, so the
            // background keeps its shape and only changes color.
            background.getBackground().setColorFilter(secundaryColor, PorterDuff.Mode.SRC_ATOP);
            dayNumber.setTextColor(context.getResources().getColor(android.R.color.white));
        }
    }
}
