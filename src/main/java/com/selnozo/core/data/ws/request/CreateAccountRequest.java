package com.selnozo.core.data.ws.request;

/**
 * Body of a new account; login is the username the account then signs in with.
 */
public class CreateAccountRequest {

    private String name;

    private String login;

    private String password;

    public CreateAccountRequest(String name, String login, String password) {
        this.name = name;
        this.login = login;
        this.password = password;
    }
}
