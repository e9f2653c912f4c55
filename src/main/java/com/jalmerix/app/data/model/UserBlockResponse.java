/*
 * Holds a block flag that is read and written through getStatus and setStatus.
 */
package com.jalmerix.app.data.model;

public class UserBlockResponse {
    int is_block;

    public UserBlockResponse() {


    }

    public int getStatus() {

        return is_block;
    }

    public void setStatus(int is_block) {
        this.is_block = is_block;
    }

}
