package com.jalmerix.app.data.model;

/**
 * A chat message as groups/add stored it; attachment is the URL of the sent file, or empty.
 */
public class SendMessageChatRespnseModel {
    private int id;
    private String message;
    private String messaged_at;
    private String attachment;

    public String getMessage() {
        return message;
    }

    public String getAttachment() {
        return attachment;
    }
}
