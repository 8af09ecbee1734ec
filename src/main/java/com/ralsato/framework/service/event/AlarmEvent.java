/*
 * Wraps the server's response to adding, editing or deleting an alarm; subscribers tell the action
 * apart by which subclass they receive, and all share the response field.
 */
package com.ralsato.framework.service.event;

import com.ralsato.framework.api.model.BaseResponse;

/**
 * What the server answered to a change of an alarm.
 */
public class AlarmEvent {

    public final BaseResponse<?> response;

    /**
     * Package-private, so outside this package only the three subclasses can be built.
     */
    AlarmEvent(BaseResponse<?> response) {
        this.response = response;
    }

    public static class Add extends AlarmEvent {
        public Add(BaseResponse<?> response) {
            super(response);
        }
    }

    public static class Edit extends AlarmEvent {
        public Edit(BaseResponse<?> response) {
            super(response);
        }
    }

    public static class Delete extends AlarmEvent {
        public Delete(BaseResponse<?> response) {
            super(response);
        }
    }
}
