/*
 * Body of the password login, whose JSON keys follow the OAuth2 token request. There is no
 * constructor, so the caller fills each field through its setter before sending. A field left
 * unset stays null, and Gson leaves it out of the JSON by default.
 */
package com.selnozo.core.data.ws.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the password login; grant type "password".
 */
public class PasswordAuthLoginRequest {

    private String username;

    private String password;

    @SerializedName("client_id")
    private String clientId;

    @SerializedName("client_secret")
    private String clientSecret;

    @SerializedName("grant_type")
    private String grantType;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }
}
