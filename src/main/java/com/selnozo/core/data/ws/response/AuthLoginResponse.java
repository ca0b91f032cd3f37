/*
 * Gson fills it from the snake_case keys of the token answer. There are only getters, so it is
 * read-only after parsing.
 */
package com.selnozo.core.data.ws.response;

import com.google.gson.annotations.SerializedName;

/**
 * Token returned by a login or a token renewal.
 */
public class AuthLoginResponse {

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Lifetime of the token in seconds.
     */
    @SerializedName("expires_in")
    private long expiresIn;

    @SerializedName("token_type")
    private String tokenType;

    private String scope;

    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * A duration, not an instant. The expiry moment counts from when the answer arrived, so 3600
     * means one hour after that.
     */
    public long getExpiresIn() {
        return expiresIn;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getScope() {
        return scope;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
