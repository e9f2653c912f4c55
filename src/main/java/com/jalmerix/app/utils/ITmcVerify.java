/*
 * Declares a one-method contract through which implementers are handed an int group id and return
 * nothing.
 */
package com.jalmerix.app.utils;

public interface ITmcVerify {
    void getGroupId(int groupId);


}
