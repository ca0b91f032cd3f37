package com.selnozo.core.ui.common;

/**
 * An activity that can take the user back to the login screen.
 */
public interface ILogoutActivityListener {

    void showLoginActivity();
}
