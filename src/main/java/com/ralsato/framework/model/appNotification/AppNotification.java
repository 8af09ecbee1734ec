/*
 * A read-only announcement holding a numeric key, a title and the persistent flag; it is
 * Serializable, so AppNotifications can serialize its list of these.
 */
package com.ralsato.framework.model.appNotification;

import java.io.Serializable;

/**
 * An in-app announcement; a persistent one stays listed after it is read.
 */
public class AppNotification implements Serializable {

    private long notificationNumber;
    private boolean persistent;
    private String title;

    public long getNotificationNumber() {
        return notificationNumber;
    }

    public boolean isPersistent() {
        return persistent;
    }

    public String getTitle() {
        return title;
    }
}
