package com.selnozo.core.ui.common;

import com.selnozo.core.util.rx.RxHttpError;

/**
 * A view that shows the errors IErrorHandlerHelper.defaultErrorResolver hands it.
 */
public interface IErrorHandlerView {

    void error(RxHttpError error);
}
