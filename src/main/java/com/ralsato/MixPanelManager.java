/*
 * Sends analytics to Mixpanel through one shared enum instance. Initialize must run first: it
 * loads or creates a random distinct ID kept in private preferences, identifies the Mixpanel
 * client with it and sets the session user's first name, last name and email as people properties.
 * AddEvent maps an EVENT_TAG to a localized event name, tracks it with a success flag and flushes
 * at once. Release flushes whatever is still queued.
 */
package com.ralsato;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.user.User;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public enum MixPanelManager {
    INSTANCE;

    private static final String PREFS_NAME = "Mix_Panel";
    private static final String MIXPANEL_DISTINCT_ID_NAME = "Mixpanel $distinctid";

    private MixpanelAPI mixpanel;
    /**
     * Looked up when the enum is first loaded, so the application object must already exist by
     * then.
     */
    private SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();

    public void Initialize(Context context) {
        String distinctId = getTrackingDistinctId(context);
        mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN", true);
        mixpanel.identify(distinctId);

        User user = sessionManager.getUser();

        JSONObject props = new JSONObject();
        try {
            props.put(context.getString(R.string.mixpanel_firstname), user.getFirstName());
            props.put(context.getString(R.string.mixpanel_lastname), user.getLastName());
            props.put(context.getString(R.string.mixpanel_email), user.getEmail());
        } catch (JSONException e) {
            Timber.e("Error when adding user properties in MixPanel. %s", e.getMessage());
        }
        // The properties are sent even after a failed put, holding whichever entries were added
        // before the error.
        mixpanel.getPeople().set(props);
    }

    /**
     * Needs Initialize to have run, as mixpanel is null until then.
     */
    public void Release() {
        mixpanel.flush();
    }

    /**
     * The flag goes under the localized mixpanel_successful key, and flushing after each track
     * uploads the event at once instead of batching it. Any exception, including a null client
     * before Initialize, is logged and not rethrown.
     */
    public void AddEvent(Context context, EVENT_TAG event_tag, boolean result) {
        JSONObject props = new JSONObject();
        try {
            String event_text = getStringFromEvent(context, event_tag);
            props.put(context.getString(R.string.mixpanel_successful), result);
            mixpanel.track(event_text, props);
            mixpanel.flush();

            Timber.tag("MixPanelManager").i("Add event %s, result=%s", event_text, (result ? "True" : "False"));
        } catch (Exception e) {
            Timber.e("Error when adding event in MixPanel. %s", e.getMessage());
        }
    }

    private String getStringFromEvent(Context context, EVENT_TAG tag) {
        int resource_id = -1;

        switch (tag) {
            case PAIR_DEVICE:
                resource_id = R.string.mixpanel_pair_device;
                break;
            case DEVICE_TAB:
                resource_id = R.string.mixpanel_device_tab;
                break;
            case MAP_TAB:
                resource_id = R.string.mixpanel_map_tab;
                break;
            case LOCATE:
                resource_id = R.string.mixpanel_locate;
                break;
            case ADD_NEW_CONTACT:
                resource_id = R.string.mixpanel_add_new_contact;
                break;
            case ADD_NEW_GUARDIAN:
                resource_id = R.string.mixpanel_add_new_guardian;
                break;
            case ADD_NEW_SAFEZONE:
                resource_id = R.string.mixpanel_new_safezone;
                break;
            case REMOVE_SAFEZONE:
                resource_id = R.string.mixpanel_remove_safezone;
                break;
            case CREATE_TASK:
                resource_id = R.string.mixpanel_create_task;
                break;
            case APPROVE_TASK:
                resource_id = R.string.mixpanel_approve_task;
                break;
            case CALL:
                resource_id = R.string.mixpanel_call_button;
                break;
            case MESSAGE:
                resource_id = R.string.mixpanel_message_button;
                break;
            case EDIT_CONTACT:
                resource_id = R.string.mixpanel_edit_contact;
                break;
            case REMOVE_CONTACT:
                resource_id = R.string.mixpanel_remove_contact;
                break;
            case CREATE_ACCOUNT:
                resource_id = R.string.mixpanel_create_account;
                break;
            case LOG_IN:
                resource_id = R.string.mixpanel_log_in;
                break;
            case SCHEDULE_LOCK:
                resource_id = R.string.mixpanel_schedule_lock;
                break;
            case REMOVE_LOCK:
                resource_id = R.string.mixpanel_remove_lock;
                break;
        }

        // Every EVENT_TAG value has a case here; the -1 sentinel becomes the literal name Unknown
        // only for a tag added without one.
        return resource_id != -1 ? context.getString(resource_id) : "Unknown";
    }

    /**
     * The ID is created once and reused on every later call and launch until the app's data is
     * cleared; apply writes to disk asynchronously but updates the in-memory preferences at once,
     * so an immediate re-read sees it.
     */
    private String getTrackingDistinctId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String distinctId = preferences.getString(MIXPANEL_DISTINCT_ID_NAME, null);
        if (distinctId == null) {
            distinctId = generateDistinctId();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(MIXPANEL_DISTINCT_ID_NAME, distinctId);
            editor.apply();
        }
        return distinctId;
    }

    /**
     * 32 random bytes give 43 Base64 characters without padding (256 bits at 6 per character,
     * rounded up), on one line.
     */
    private String generateDistinctId() {
        Random random = new Random();
        byte[] randomBytes = new byte[32];
        random.nextBytes(randomBytes);

        String distinctId = Base64.encodeToString(randomBytes, Base64.NO_PADDING | Base64.NO_WRAP);
        return distinctId;
    }

    /**
     * A new value here also needs a case in getStringFromEvent and a string resource, or its
     * events are tracked as Unknown.
     */
    public enum EVENT_TAG {
        PAIR_DEVICE,
        DEVICE_TAB,
        MAP_TAB,
        LOCATE,
        ADD_NEW_CONTACT,
        ADD_NEW_GUARDIAN,
        ADD_NEW_SAFEZONE,
        REMOVE_SAFEZONE,
        CREATE_TASK,
        APPROVE_TASK,
        CALL,
        MESSAGE,
        EDIT_CONTACT,
        REMOVE_CONTACT,
        CREATE_ACCOUNT,
        LOG_IN,
        SCHEDULE_LOCK,
        REMOVE_LOCK
    }
}
