package com.selnozo.core.data.ws.request;

/**
 * Body asking whether a username exists and has set its password.
 */
public class CheckUsernameRequest {

    private String username;

    public CheckUsernameRequest(String username) {
        this.username = username;
    }
}
