/*
 * Wraps UserService results as typed events, so a subscriber can branch on the class it receives;
 * each holds at most one final field.
 */
package com.ralsato.framework.service.event;

import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.model.user.UserPrefs;

/** What UserService emits for the settings and profile screens. */
public class UserEvent {

    public static class GetPreferencesV2 {
        public final UserPrefs thePreferences;

        public GetPreferencesV2(UserPrefs thePreferences) {
            this.thePreferences = thePreferences;
        }
    }

    /**
     * Has no fields: receiving it is the whole message that the preferences were saved.
     */
    public static class UpdatePreferencesV2 {
    }

    /** The profile update's outcome; a refused update carries the server's message. */
    public static class UpdateV2 {
        public final BaseResponse<?> response;

        public UpdateV2(BaseResponse<?> response) {
            this.response = response;
        }
    }
}
