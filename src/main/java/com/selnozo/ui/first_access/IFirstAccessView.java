/*
 * Callbacks the presenter drives: inherited error and view methods, plus the success step.
 */
package com.selnozo.ui.first_access;

import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

public interface IFirstAccessView extends IErrorHandlerView, AppView {

    void onFirstAccessSuccess();

}
