package com.selnozo.core.data.ws.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a password change. On first access the current password is the CPF itself.
 */
public class ChangePasswordRequest {

    private String username;

    @SerializedName("current_password")
    private String currentPassword;

    @SerializedName("new_password")
    private String newPassword;

    public ChangePasswordRequest(String username, String currentPassword, String newPassword) {
        this.username = username;
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
