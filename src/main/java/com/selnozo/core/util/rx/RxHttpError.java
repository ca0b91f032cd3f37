package com.selnozo.core.util.rx;

/**
 * An error as the views get it from IErrorHandlerHelper.defaultErrorResolver.
 */
public class RxHttpError {

    /**
     * The HTTP status code, or 0 when the request got no response.
     */
    public int errorCode;

    /**
     * The message to show the user.
     */
    public String message;

    /**
     * The field errors of the response body, or null when it had none.
     */
    public FormError formError;

    public RxHttpError(int errorCode, String message, FormError formError) {
        this.errorCode = errorCode;
        this.message = message;
        this.formError = formError;
    }
}
