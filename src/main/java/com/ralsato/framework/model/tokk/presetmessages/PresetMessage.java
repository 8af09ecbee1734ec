/*
 * Pairs an id with a message's text, both fixed at construction and only readable afterwards, so
 * an edit means building a new instance.
 */
package com.ralsato.framework.model.tokk.presetmessages;

/**
 * A canned message of a watch; id -1 marks one not stored yet.
 */
public class PresetMessage {

    private int id;
    private String message;

    public PresetMessage(int id, String message) {
        this.id = id;
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
