package com.selnozo.agenda;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the area's tests share: the main screen of the logged-in account with a drawer item
 * opened, and the rows of a list as the screen lays them out.
 */
final class Screens {

    private Screens() {
    }

    /** Logs in, starts the app (the login screen goes on to the main one) and opens a drawer item. */
    static Activity open(int item) throws Exception {
        MainActivity main = TestSupport.startMain();
        TestSupport.drawer(main, item);
        return main;
    }

    /**
     * Opens a drawer item whose screen has a day strip, waits for the first load (so that it
     * cannot overwrite the pick) and picks the day at that place of the strip.
     */
    static Activity openDay(int item, int listId, int day) throws Exception {
        Activity main = open(item);
        RecyclerView days = main.findViewById(R.id.datePicker);
        RecyclerView list = main.findViewById(listId);
        TestSupport.await(() -> days.getAdapter() != null && list.getAdapter() != null);
        row(days, day).findViewById(R.id.dayContainer).performClick();
        return main;
    }

    /** The view of a list's row, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the list shows these titles (R.id.name), in this order. */
    static void awaitTitles(RecyclerView list, String titles) throws Exception {
        TestSupport.await(() -> texts(list, R.id.name).toString().equals(titles));
    }

    /** The text of a view in each row that has it, in order. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        if (list.getAdapter() == null) {
            return texts;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = row(list, i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
