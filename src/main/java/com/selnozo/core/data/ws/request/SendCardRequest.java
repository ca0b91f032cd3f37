package com.selnozo.core.data.ws.request;

/**
 * Body sending my card; to is the receiver's uuid.
 */
public class SendCardRequest {

    private String to;

    public SendCardRequest(String to) {
        this.to = to;
    }
}
