/*
 * Holds the seven strings of a chat push, set once in constructor order. Only the sender name and
 * content type are read back through getters. The group and user ids are kept as strings, not
 * numbers.
 */
package com.jalmerix.app.data.model;

/**
 * What a chat push carries as its body: the group, the sender and the message.
 */
public class NotificationModel {
    private String groupName;
    private String groupId;
    private String receiverId;
    private String senderId;
    private String senderName;
    private String message;
    private String contentType;

    /**
     * Every argument is a String, so swapping two of them, such as senderId and receiverId, still
     * compiles.
     */
    public NotificationModel(String groupName, String groupId, String receiverId, String senderId,
                             String senderName, String message, String contentType) {
        this.groupName = groupName;
        this.groupId = groupId;
        this.receiverId = receiverId;
        this.senderId = senderId;
        this.senderName = senderName;
        this.message = message;
        this.contentType = contentType;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getContentType() {
        return contentType;
    }
}
