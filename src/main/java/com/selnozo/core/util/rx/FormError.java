package com.selnozo.core.util.rx;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>Class to represent form errors. Note that the response is a HashMap from each field to its list of
 * errors.</p>
 */
public class FormError extends HashMap<String, ArrayList<String>> {

    /**
     * The error code.
     */
    public int code;

    /**
     * The error message.
     */
    public String message;

    /**
     * Get the first error for an specific field.
     */
    public String getFirstError(String field) {
        // Callers must check first: a field with no entry gives null here, and an empty list has
        // no first element.
        return get(field).get(0);
    }

}
