package com.selnozo.core.util.rx;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.selnozo.core.ui.common.AppView;
import com.selnozo.core.ui.common.IErrorHandlerView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * The presenters' default error handling.
 */
public interface IErrorHandlerHelper {

    /**
     * Turns the error into an RxHttpError for the view, when the view shows errors. An HTTP error
     * keeps its code and message; a body of field errors ({"field": ["error", ...]}) becomes its
     * FormError, whose first error is then the message. No response at all (IOException) gives
     * the no-connection message.
     */
    static void defaultErrorResolver(AppView view, Throwable throwable) {
        if (!(view instanceof IErrorHandlerView)) {
            return;
        }
        RxHttpError error;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            String message = httpException.message();
            FormError formError = null;
            ResponseBody body = httpException.response() == null
                    ? null : httpException.response().errorBody();
            if (body != null) {
                try {
                    formError = new Gson().fromJson(body.string(), FormError.class);
                } catch (IOException | JsonParseException e) {
                    // Not a body of field errors.
                }
            }
            if (formError != null && formError.isEmpty()) {
                formError = null;
            }
            if (formError != null) {
                for (ArrayList<String> fieldErrors : formError.values()) {
                    if (fieldErrors != null && !fieldErrors.isEmpty()) {
                        message = fieldErrors.get(0);
                        break;
                    }
                }
                formError.code = httpException.code();
                formError.message = message;
            }
            error = new RxHttpError(httpException.code(), message, formError);
        } else if (throwable instanceof IOException) {
            error = new RxHttpError(0, "Sem conexão com a internet. Tente novamente.", null);
        } else {
            error = new RxHttpError(0, "Ocorreu um erro inesperado. Tente novamente.", null);
        }
        ((IErrorHandlerView) view).error(error);
    }
}
