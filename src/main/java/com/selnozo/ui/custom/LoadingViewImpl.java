package com.selnozo.ui.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Loading overlay: a spinner in a dialog over the screen. AppActivity shows and hides it through
 * show and hide, which never throw: showing after the state was saved does nothing, and hiding
 * works whether the add has run yet or not.
 */
public class LoadingViewImpl extends DialogFragment {

    private static final String TAG = LoadingViewImpl.class.getSimpleName();

    /**
     * The manager that shows this overlay; null while it is hidden.
     */
    private FragmentManager shownIn;

    public LoadingViewImpl() {
    }

    public void show(FragmentManager fragmentManager, boolean cancelable) {
        if (shownIn != null || fragmentManager.isStateSaved()) {
            return;
        }
        shownIn = fragmentManager;
        setCancelable(cancelable);
        fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    public void hide() {
        if (shownIn == null) {
            return;
        }
        // Queued after the add, so it also hides an overlay whose add has not run yet.
        shownIn.beginTransaction().remove(this).commitAllowingStateLoss();
        shownIn = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy restored with its activity belongs to no one who could hide it, so it goes.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Closed with Back: the dialog's dismissal removes the fragment.
        shownIn = null;
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismissal of a dialog already taken down by hide arrives late, maybe after the
        // overlay was shown again with a new dialog; only the current dialog's counts.
        if (dialog == getDialog()) {
            super.onDismiss(dialog);
        }
    }
}
