/*
 * The container for the announcements file, Serializable together with its AppNotification
 * entries. fileVersion can be set but has no getter here, while notifications can be both read and
 * replaced.
 */
package com.ralsato.framework.model.appNotification;

import java.io.Serializable;
import java.util.List;

/**
 * The announcements file: its version and its notifications.
 */
public class AppNotifications implements Serializable {

    private String fileVersion;
    private List<AppNotification> notifications;

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public List<AppNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<AppNotification> notifications) {
        this.notifications = notifications;
    }
}
