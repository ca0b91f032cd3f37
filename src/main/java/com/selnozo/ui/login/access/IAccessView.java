/*
 * Callbacks the presenter uses to move the two-step login screen along.
 */
package com.selnozo.ui.login.access;

import com.selnozo.core.ui.common.AppView;

public interface IAccessView extends AppView {
    void userChecked();

    void showCreateAccount();

    void loginSuccessfull();

    void showUnauthorizedError();
}
