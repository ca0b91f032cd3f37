package com.selnozo.core.data.ws.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a username check: false means the user has not set a password yet.
 */
public class CheckUsernameResponse {

    @SerializedName("changed_password")
    private boolean changedPassword;

    public boolean isChangedPassword() {
        return changedPassword;
    }
}
