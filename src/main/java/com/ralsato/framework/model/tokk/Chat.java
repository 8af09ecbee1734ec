/*
 * A mutable id, name and type read and written through plain accessors; the type code tells which
 * kind of party the id refers to.
 */
package com.ralsato.framework.model.tokk;

/**
 * Someone to chat with, or a group member: type 1 is a user, 2 a device, 3 a group.
 */
public class Chat {

    private int id;
    private String name;
    /**
     * type reads 0 until set, which is none of the three kinds.
     */
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
