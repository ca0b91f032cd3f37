package com.selnozo.core.data.ws.response.paged;

import java.util.List;

/**
 * One page of a list. next and previous are absolute URLs, null at either end.
 */
public class PagedResponse<T> {

    private int count;

    private String next;

    private String previous;

    private List<T> results;

    public List<T> getResults() {
        return results;
    }

    public String getNext() {
        return next;
    }
}
