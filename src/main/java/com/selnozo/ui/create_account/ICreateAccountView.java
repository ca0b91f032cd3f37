/*
 * Sign-up view contract: base and error callbacks, plus the post-login success hook.
 */
package com.selnozo.ui.create_account;

import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

public interface ICreateAccountView extends IErrorHandlerView, AppView {
    void onCreateAccountSuccess();
}
