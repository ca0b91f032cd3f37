package com.selnozo.core.util;

/**
 * Result of an AmazonS3ImageHelper upload, delivered on the main thread.
 */
public interface IAmazonS3ImageCallBack {

    /**
     * @param url the address of the stored image
     */
    void onSuccess(String url);

    void onFailure(Exception exception);
}
