package com.selnozo.account;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnozo.R;
import com.selnozo.TestSupport;
import com.selnozo.ui.main.MainActivity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests do as the user does: type, tap, open the main screen and the drawer. */
final class Ui {

    private Ui() {
    }

    static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        EditText field = view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (EditText) view;
        field.setText(text);
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return (view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (TextView) view)
                .getText().toString();
    }

    /** A tap; the main looper then runs, as between a user's taps (ButterKnife drops a tap until it does). */
    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Runs until the activity starts another one and returns its intent. */
    static Intent awaitStarted(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        TestSupport.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A view of the drawer's header. */
    static <T extends View> T header(MainActivity main, int id) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    /** Whether a shown view under root has exactly that text (e.g. a Snackbar's). */
    static boolean showsText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
