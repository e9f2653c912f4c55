package com.jalmerix.app.data.model;

/**
 * Data of a resend-code reply: the address the new code was mailed to.
 */
public class ResendOTPResponseModel {
    private String email;
}
