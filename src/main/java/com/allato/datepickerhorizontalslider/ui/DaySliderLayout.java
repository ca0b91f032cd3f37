package com.allato.datepickerhorizontalslider.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays the days of a date picker out in a single horizontal row.
 */
public class DaySliderLayout extends LinearLayoutManager {

    public DaySliderLayout(Context context) {
        super(context, HORIZONTAL, false);
    }
}
