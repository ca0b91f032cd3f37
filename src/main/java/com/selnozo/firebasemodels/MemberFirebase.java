package com.selnozo.firebasemodels;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * The other participant of a conversation, as stored in an inbox entry.
 */
@IgnoreExtraProperties
public class MemberFirebase {
    private String id;
    private String name;
    private String image;

    /**
     * The no-argument constructor lets the Firebase mapper build instances when reading.
     */
    public MemberFirebase() {
    }

    public MemberFirebase(String id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Same keys as the bean properties, so the stored map reads back as a MemberFirebase.
     */
    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("id", id);
        result.put("name", name);
        result.put("image", image);
        return result;
    }
}
