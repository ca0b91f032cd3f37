package com.selnozo.core.data.model;

import java.io.Serializable;

/**
 * Defines a POJO that represents a question
 */
public class Question implements Serializable {
    /**
     * Serializable, so every field added must stay serializable too.
     */
    public int id;
    public String wording;
    public int type;
    public boolean is_active;
}
