/*
 * Declares the callbacks the chat view model calls to send a message, set up a chat, leave or
 * delete a group, and pass a notification for group tokens.
 */
package com.jalmerix.app.screens.chat;

import com.jalmerix.app.BaseNavigator;
import com.jalmerix.app.data.model.NotificationModel;

import java.util.Map;

public interface ChatNavigator extends BaseNavigator {
    void onSendMessage(Map<String, Object> textMap);

    void requestChatEstablishment();

    void userExitGroupService();

    void userDeleteGroupService();

    void usertokensGroup(NotificationModel notification);

}
