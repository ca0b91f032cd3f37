/*
 * Plain serializable holder with four public fields and no logic.
 */
package com.selnozo.core.data.model;

import java.io.Serializable;

public class UserProfile implements Serializable {
    public String uuid;
    public String name;
    public String avatar_url;
    public String email;
}
