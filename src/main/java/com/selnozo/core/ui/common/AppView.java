package com.selnozo.core.ui.common;

/**
 * Base of every view a presenter talks to. AppFragment and AppActivity give the defaults.
 */
public interface AppView {

    /**
     * Shows the loading overlay; a cancelable one can be closed with Back.
     */
    void showLoading(boolean cancelable);

    void dismissLoading();

    /**
     * Whether the device has a connected network now. Repositories use it to choose between the
     * server and their cache.
     */
    boolean hasInternetConnection();
}
