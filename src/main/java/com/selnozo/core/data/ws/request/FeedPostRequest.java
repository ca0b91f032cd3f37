package com.selnozo.core.data.ws.request;

/**
 * Body of a new feed post; image is the uploaded picture's URL, or null for a text post.
 */
public class FeedPostRequest {

    private String text;

    private String image;

    public FeedPostRequest(String text) {
        this.text = text;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
