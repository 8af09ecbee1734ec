/*
 * Maps a call-log item. The type holds one of the three constants below.
 */
package com.ralsato.framework.model;

import java.util.Date;

/** One call the watch made, took or missed, as the watch reported it. */
public class CallLogEntry {

    /**
     * Values that type takes; nothing here rejects any other number.
     */
    public static final int INCOMING = 0;
    public static final int OUTGOING = 1;
    public static final int MISSED = 2;

    private int type;
    private String name;
    private String number;
    private Date date;
    /** Seconds. */
    private int duration;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Seconds; for example, 90 is a minute and a half.
     */
    public int getDuration() {
        return duration;
    }
}
