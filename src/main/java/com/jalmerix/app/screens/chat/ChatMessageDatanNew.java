/*
 * Holds Chats, the bean for one message, inside an otherwise empty outer class. Chats has no
 * explicit constructor, so the default no-argument one is used, and each value is a private field.
 * Text, image, file name, content type, sender id and name, and sent date have getter and setter
 * pairs. Receiver id and name, group id and the read flag have setters only.
 */
package com.jalmerix.app.screens.chat;

/**
 * A conversation node in the realtime database; its "chat" child holds the messages as Chats.
 */
public class ChatMessageDatanNew {

    /**
     * One chat message. image holds the download URL of an image or file, fileName its original
     * name, and contentType is one of the Constants.ContentType values.
     */
    public static class Chats {
        private String text;
        private String image;
        private String fileName;
        private String contentType;
        private String senderId;
        private String senderName;
        private String receiverId;
        private String receiverName;
        private String groupId;
        /**
         * Zero until setSentDate is called.
         */
        private long sentDate;
        /**
         * False until setisRead is called.
         */
        private boolean isRead;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getSenderId() {
            return senderId;
        }

        public void setSenderId(String senderId) {
            this.senderId = senderId;
        }

        public String getSenderName() {
            return senderName;
        }

        public void setSenderName(String senderName) {
            this.senderName = senderName;
        }

        /**
         * Receiver id, receiver name and group id can be written here but have no getters in this
         * class.
         */
        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public long getSentDate() {
            return sentDate;
        }

        public void setSentDate(long sentDate) {
            this.sentDate = sentDate;
        }

        /**
         * Writes the isRead field; the method name is used as it stands.
         */
        public void setisRead(boolean isRead) {
            this.isRead = isRead;
        }
    }
}
