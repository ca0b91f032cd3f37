package com.selnozo.core.ui.common;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.selnozo.ui.custom.LoadingViewImpl;

/**
 * What an AppFragment asks of its host activity (AppActivity), through getAppActivityListener().
 */
public interface IAppActivityListener {

    void setTitle(String title);

    /**
     * The loading overlay that the host's showLoading and dismissLoading use from now on.
     */
    void setupLoadingFragment(LoadingViewImpl loadingView);

    /**
     * Inflates a list's empty, error or header view with layout params that fit beside the list,
     * without attaching it.
     */
    View inflateView(@LayoutRes int layout, ViewGroup parent);

    /**
     * Shows the fragment in the container; Back returns to the one shown before.
     */
    void replaceAndBackStackFragment(Fragment fragment);

    /**
     * Marks the shown screen as a child one: the toolbar gets a back arrow.
     */
    void setAsChildView();
}
