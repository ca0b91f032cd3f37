package com.selnozo.core.data.ws.response;

import java.util.List;

/**
 * A plain list answer wrapped in results.
 */
public class SyncResponse<T> {

    private List<T> results;
}
