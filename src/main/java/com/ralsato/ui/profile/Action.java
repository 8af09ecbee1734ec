/*
 * Lists each action a device screen can offer, with an icon and a label resource. The constructor
 * stores both in public final fields, which screens read to draw their buttons.
 */
package com.ralsato.ui.profile;

import com.ralsato.R;

/** What a device's action buttons do, each with its icon and label. */
public enum Action {
    /**
     * Declaration order sets values() and ordinal(), so moving a constant changes both.
     */
    CALL_WATCH(R.drawable.ic_generic_watch_voice_call, R.string.action_call_watch),
    SEND_MESSAGE(R.drawable.ic_generic_watch_send_text, R.string.action_send_message),
    REFRESH_LOCATION(R.drawable.ic_refresh_device, R.string.action_refresh_location),
    PLAY_SOUND(R.drawable.ic_play_sound, R.string.action_play_sound),
    TURBO_MODE(R.drawable.ic_action_active_tracking, R.string.action_turbo_mode),
    EMERGENCY_MODE(R.drawable.ic_action_lost_mode, R.string.action_emergency_mode),
    CONTACTS(R.drawable.ic_action_contacts, R.string.action_contacts),
    LOCATION_HISTORY(R.drawable.ic_icon_location_history, R.string.action_location_history),
    SETTINGS(R.drawable.ic_action_settings, R.string.action_settings),
    SAFEZONE(R.drawable.ic_action_safe_zone, R.string.action_safe_zone),
    MAP(R.drawable.ic_action_map, R.string.action_map),
    DASHBOARD(R.drawable.ic_action_dashboard, R.string.action_dashboard),
    // The dashboard grid's (ChildProfileFragment)
    PROFILE(R.drawable.ic_default_device_avatar, R.string.action_profile),
    WATCH_SETTINGS(R.drawable.ic_action_settings, R.string.dashboard_watch_settings),
    PERMISSIONS_CONTROL(R.drawable.ic_action_contacts, R.string.action_permissions_control),
    PRESET_MESSAGES(R.drawable.ic_generic_watch_send_text, R.string.dashboard_preset_messages),
    CALL_HISTORY(R.drawable.ic_generic_watch_incoming_call_history, R.string.dashboard_call_history),
    /**
     * TEXT, CALL and EMERGENCY repeat the resources of SEND_MESSAGE, CALL_WATCH and
     * EMERGENCY_MODE. Code must therefore switch on the constant itself, never on its icon or
     * label id.
     */
    TEXT(R.drawable.ic_generic_watch_send_text, R.string.action_send_message),
    CALL(R.drawable.ic_generic_watch_voice_call, R.string.action_call_watch),
    EMERGENCY(R.drawable.ic_action_lost_mode, R.string.action_emergency_mode),
    NOTIFICATION(R.drawable.ic_message_center, R.string.action_notifications);

    /**
     * Drawable resource id that a screen sets as the button's icon.
     */
    public final int iconResourceId;
    /**
     * String resource id of the button's label.
     */
    public final int titleId;

    Action(int iconResourceId, int titleId) {
        this.iconResourceId = iconResourceId;
        this.titleId = titleId;
    }
}
