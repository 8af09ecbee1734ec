/*
 * Holds the event sent after app notifications are fetched: the raw response, which tells success
 * or failure, and the parsed notifications. The outer class only groups it.
 */
package com.ralsato.framework.service.event;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.appNotification.AppNotifications;

public class AppNotificationEvent {

    /** appNotifications is null when the response failed. */
    public static class GetAppNotificationEvents {
        public final BaseResponse<?> response;
        public final AppNotifications appNotifications;

        public GetAppNotificationEvents(BaseResponse<?> response, AppNotifications appNotifications) {
            this.response = response;
            this.appNotifications = appNotifications;
        }
    }
}
