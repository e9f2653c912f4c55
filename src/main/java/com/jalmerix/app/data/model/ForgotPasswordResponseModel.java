/*
 * Holds an email and a verification code for the forgot-password result.
 */
package com.jalmerix.app.data.model;

public class ForgotPasswordResponseModel {
    private String email;
    /**
     * Because this is an int, it reads 0 when no code has been set.
     */
    private int verification_code;


    public ForgotPasswordResponseModel() {
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getVerification_code() {
        return verification_code;
    }

    public void setVerification_code(int verification_code) {
        this.verification_code = verification_code;
    }


}
