/*
 * Holds a chat's messages as a public list; each Message carries a sender, a type code, the
 * payload and a creation time as text.
 */
package com.ralsato.framework.model.tokk;

import java.util.List;

/**
 * The messages of one chat, oldest first as the server lists them. Java callers read data as a
 * field, Kotlin callers as a property.
 */
public class MessagesDetails {

    public List<Message> data;

    /**
     * One message: type 1 text, 3 audio, 4 image, 5 video; data is the text or the file's URL;
     * created is a UTC time such as "2026-12-14T11:28:09.123Z".
     */
    public static class Message {

        private int senderId;
        private int messageType;
        private String data;
        /**
         * Kept as the server's text; nothing here parses it, so callers convert it themselves.
         */
        private String created;

        /**
         * Builds an outgoing message with only a type and a payload; senderId stays 0 and created
         * stays null until the server's copy fills them.
         */
        public Message(int messageType, String data) {
            this.messageType = messageType;
            this.data = data;
        }

        public int getSenderId() {
            return senderId;
        }

        public int getMessageType() {
            return messageType;
        }

        public String getData() {
            return data;
        }

        public String getCreated() {
            return created;
        }
    }
}
