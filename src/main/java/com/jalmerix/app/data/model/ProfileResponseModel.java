/*
 * Holds a profile reply with getters only. Its fields are filled by name, as Gson does.
 */
package com.jalmerix.app.data.model;

/**
 * The user's profile as users/profile returns it.
 */
public class ProfileResponseModel {
    private int id;
    private String first_name;
    private String last_name;
    private String email;
    private String mobile;
    private String profile_photo;
    /**
     * A boxed Boolean, so getShow_image returns null when the reply omits the field. Unboxing that
     * null into a boolean throws NullPointerException, so callers should compare it with
     * Boolean.TRUE.
     */
    private Boolean show_image;

    public int getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public Boolean getShow_image() {
        return show_image;
    }
}
