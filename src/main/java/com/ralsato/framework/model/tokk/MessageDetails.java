/*
 * Wraps the single stored message in data, reusing the Message type of a chat's message list.
 */
package com.ralsato.framework.model.tokk;

/**
 * The server's answer to a sent message: the message as stored.
 */
public class MessageDetails {

    private MessagesDetails.Message data;

    public MessagesDetails.Message getData() {
        return data;
    }
}
