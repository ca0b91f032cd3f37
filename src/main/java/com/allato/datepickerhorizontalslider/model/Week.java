package com.allato.datepickerhorizontalslider.model;

import java.util.Calendar;

/**
 * One page of the week slider, identified by any day inside that week.
 */
public class Week {
    private Calendar calendar;

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Returns a copy, so callers may move it to another weekday without changing this week.
     */
    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }
}
