/*
 * Holds the signed-in user's fields from a reply, with getters only. There is no setter or
 * constructor, so each field keeps its default (0, null or false) unless it is filled by field
 * name, as Gson does.
 */
package com.jalmerix.app.data.model;

/**
 * The signed-in user as login and account verification return it, with the session token.
 */
public class Login_RegistrationResponseModel {
    private int id;
    private String first_name;
    private String last_name;
    private String email;
    private String mobile;
    private String profile_photo;
    /**
     * A primitive boolean, so a missing value reads as false. This differs from the boxed Boolean
     * in ProfileResponseModel.
     */
    private boolean show_image;
    private String token;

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

    public boolean isShow_image() {
        return show_image;
    }

    public String getToken() {
        return token;
    }
}
