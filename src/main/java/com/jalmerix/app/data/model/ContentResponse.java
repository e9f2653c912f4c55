package com.jalmerix.app.data.model;

/**
 * One restricted word from the contents list.
 */
public class ContentResponse {
    private String name;

    public String getName() {
        return name;
    }
}
