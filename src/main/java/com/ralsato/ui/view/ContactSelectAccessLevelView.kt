/*
 * A LinearLayout that inflates three radio buttons and treats them as one choice among the
 * AccessLevel values. Both user clicks and setAccessLevel go through updateRadioButtons, which
 * checks exactly one button, and then notify the single registered listener. getAccessLevel reads
 * the choice back from the checked states. hidePhoneCall can clear the phone option, leaving no
 * level chosen.
 */
package com.ralsato.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import com.ralsato.R

class ContactSelectAccessLevelView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Lazy, so the lookup runs after init has inflated the layout into this view.
     */
    private val locationTrackingRadioButton: RadioButton by lazy {
        this.findViewById<RadioButton>(R.id.locationTrackingRadioButton)
    }

    private val videoCallMessagesRadioButton: RadioButton by lazy {
        this.findViewById<RadioButton>(R.id.videoCallMessagesRadioButton)
    }

    private val phoneCallRadioButton: RadioButton by lazy {
        this.findViewById<RadioButton>(R.id.phoneCallRadioButton)
    }

    /**
     * Holds one listener; a new call to setOnAccessLevelUpdated replaces it, and while null,
     * clicks only update the buttons.
     */
    private var onAccessLevelUpdated: ((AccessLevel) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_contact_select_access_level, this)
    }

    /**
     * Runs on every attach; setting the listeners again simply replaces the previous ones.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        locationTrackingRadioButton.setOnClickListener {
            updateRadioButtons(AccessLevel.LOCATION_TRACKING)
            onAccessLevelUpdated?.invoke(AccessLevel.LOCATION_TRACKING)
        }

        videoCallMessagesRadioButton.setOnClickListener {
            updateRadioButtons(AccessLevel.VIDEO_CALL_MESSAGES)
            onAccessLevelUpdated?.invoke(AccessLevel.VIDEO_CALL_MESSAGES)
        }

        phoneCallRadioButton.setOnClickListener {
            updateRadioButtons(AccessLevel.PHONE_CALL)
            onAccessLevelUpdated?.invoke(AccessLevel.PHONE_CALL)
        }
    }

    fun setOnAccessLevelUpdated(onAccessLevelUpdated: (AccessLevel) -> Unit) {
        this.onAccessLevelUpdated = onAccessLevelUpdated
    }

    fun setAccessLevel(accessLevel: AccessLevel) {
        updateRadioButtons(accessLevel)
        // Also notifies the listener, so setting an initial value triggers the same callback as a
        // click.
        this.onAccessLevelUpdated?.invoke(accessLevel)
    }

    fun getAccessLevel(): AccessLevel? {
        // Returns null when no button is checked, for example after hidePhoneCall cleared a phone
        // selection.
        return when {
            locationTrackingRadioButton.isChecked -> AccessLevel.LOCATION_TRACKING
            videoCallMessagesRadioButton.isChecked -> AccessLevel.VIDEO_CALL_MESSAGES
            phoneCallRadioButton.isChecked -> AccessLevel.PHONE_CALL
            else -> null
        }
    }

    fun hidePhoneCall() {
        // The listener is not told about this unchecking, so a caller that needs the new state
        // must call getAccessLevel.
        phoneCallRadioButton.isChecked = false
        phoneCallRadioButton.visibility = View.GONE
    }

    fun showPhoneCall() {
        // Only shows the button again; it does not restore a previous selection.
        phoneCallRadioButton.visibility = View.VISIBLE
    }

    /**
     * Each button is checked only for its own level: PHONE_CALL gives false, false, true.
     */
    private fun updateRadioButtons(accessLevel: AccessLevel) {
        locationTrackingRadioButton.isChecked = accessLevel == AccessLevel.LOCATION_TRACKING
        videoCallMessagesRadioButton.isChecked = accessLevel == AccessLevel.VIDEO_CALL_MESSAGES
        phoneCallRadioButton.isChecked = accessLevel == AccessLevel.PHONE_CALL
    }
}
