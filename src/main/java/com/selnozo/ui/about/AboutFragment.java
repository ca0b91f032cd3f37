/*
 * Shows the About screen: a fragment whose presenter, tag and layout come from the AppFragment
 * hooks below, and which sets the activity title once its view exists.
 */
package com.selnozo.ui.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selnozo.R;
import com.selnozo.core.app.Selnozo;
import com.selnozo.core.ui.common.AppFragment;

/**
 * About Selnozo Fragment Implementation
 */
public class AboutFragment extends AppFragment<IAboutView, AboutPresenter>
        implements IAboutView {

    @BindView(R.id.event_iv)
    ImageView mEventBanner;

    @BindView(R.id.event_description_tv)
    TextView mEventDescription;

    public AboutFragment() {
    }

    /**
     * Takes no arguments, so every instance starts the same.
     */
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public String getFragmentTag() {
        return AboutFragment.class.getSimpleName();
    }

    @Override
    public AboutPresenter createPresenter() {
        // The presenter gets the app-wide repository from the Selnozo singleton.
        return new AboutPresenter(Selnozo.getInstance().getSelnozoRepository());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_about;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Runs on each view creation, so the title is set again whenever the fragment's view is
        // rebuilt.
        getAppActivityListener().setTitle(getString(R.string.about));
    }
}
