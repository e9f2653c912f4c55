/*
 * Holds a chat id and whether that chat has started.
 */
package com.jalmerix.app.data.model;

public class MessageChatIDResponseModel {
    /**
     * If the fields are never set, they keep Java defaults: id 0 and started false.
     */
    private int chat_id;
    private boolean is_chat_started;

    public MessageChatIDResponseModel() {

    }

    public int getChat_id() {
        return chat_id;
    }

    public void setChat_id(int chat_id) {
        this.chat_id = chat_id;
    }

    public boolean isIs_chat_started() {
        return is_chat_started;
    }

    public void setIs_chat_started(boolean is_chat_started) {
        this.is_chat_started = is_chat_started;
    }
}
