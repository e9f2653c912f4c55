package com.jalmerix.app.network;

/**
 * The envelope of every server reply: an app-level code ("200" for success, "401" for an expired
 * session, "449" for an unverified account), a message to show, and the typed data.
 */
public class BaseResponse<T> {
    public String code;
    private String message;
    private T data;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return "200".equals(code);
    }

    public T getData() {
        return data;
    }
}
