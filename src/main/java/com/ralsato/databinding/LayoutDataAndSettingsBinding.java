/*
 * Binds the data-and-settings screen: a LinearLayout root holding five section rows and their
 * labels, a list of action items, firmware, phone number and IMEI text fields, and four buttons.
 * Code gets an instance from one of the inflate methods or by passing an existing view to bind.
 * bind resolves twenty-two children by id in a fixed order and, once all are found, hands them to
 * the private constructor, which only stores them. Every field is final, so a binding never
 * changes after it is built.
 */
package com.ralsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralsato.R;
import com.ralsato.ui.view.NonScrollRecyclerView;

public final class LayoutDataAndSettingsBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot; unlike the other fields it is not found by id
     * but is the view passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names keep the resource id with its underscores dropped, so R.id.CALL_HISTORY becomes
     * CALLHISTORY and R.id.TextView_Label_Call_History becomes TextViewLabelCallHistory.
     */
    @NonNull
    public final LinearLayout CALLHISTORY;

    @NonNull
    public final LinearLayout LOCATIONHISTORY;

    @NonNull
    public final LinearLayout PRESETMESSAGES;

    @NonNull
    public final LinearLayout PROFILE;

    @NonNull
    public final LinearLayout SETTINGS;

    @NonNull
    public final TextView TextViewLabelCallHistory;

    @NonNull
    public final TextView TextViewLabelLocationHistory;

    @NonNull
    public final TextView TextViewLabelPresetMessage;

    @NonNull
    public final TextView TextViewLabelProfile;

    @NonNull
    public final TextView TextViewLabelProfileInfo;

    /**
     * Typed as the project's NonScrollRecyclerView, so a view of any other class under
     * action_items throws ClassCastException at its assignment in bind.
     */
    @NonNull
    public final NonScrollRecyclerView actionItems;

    @NonNull
    public final Button btnCheckFw;

    @NonNull
    public final Button btnFactoryReset;

    @NonNull
    public final Button findWatchBtn;

    @NonNull
    public final TextView firmwareVersion;

    @NonNull
    public final TextView firmwareVersionText;

    /**
     * mainContainer and settingsContainer are looked up by id like the rest, so they are
     * descendants of the root rather than the root itself.
     */
    @NonNull
    public final LinearLayout mainContainer;

    @NonNull
    public final LinearLayout settingsContainer;

    @NonNull
    public final TextView textImei;

    @NonNull
    public final Button turnFilipOff;

    @NonNull
    public final TextView watchPhoneNumber;

    @NonNull
    public final TextView watchPhoneNumberText;

    /**
     * Only stores the views. The argument order must match the call at the end of bind, where many
     * parameters share a type, so two swapped arguments of the same type would still compile.
     */
    private LayoutDataAndSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout CALLHISTORY, @NonNull LinearLayout LOCATIONHISTORY,
            @NonNull LinearLayout PRESETMESSAGES, @NonNull LinearLayout PROFILE,
            @NonNull LinearLayout SETTINGS, @NonNull TextView TextViewLabelCallHistory,
            @NonNull TextView TextViewLabelLocationHistory,
            @NonNull TextView TextViewLabelPresetMessage, @NonNull TextView TextViewLabelProfile,
            @NonNull TextView TextViewLabelProfileInfo,
            @NonNull NonScrollRecyclerView actionItems, @NonNull Button btnCheckFw,
            @NonNull Button btnFactoryReset, @NonNull Button findWatchBtn,
            @NonNull TextView firmwareVersion, @NonNull TextView firmwareVersionText,
            @NonNull LinearLayout mainContainer, @NonNull LinearLayout settingsContainer,
            @NonNull TextView textImei, @NonNull Button turnFilipOff,
            @NonNull TextView watchPhoneNumber, @NonNull TextView watchPhoneNumberText) {
        this.rootView = rootView;
        this.CALLHISTORY = CALLHISTORY;
        this.LOCATIONHISTORY = LOCATIONHISTORY;
        this.PRESETMESSAGES = PRESETMESSAGES;
        this.PROFILE = PROFILE;
        this.SETTINGS = SETTINGS;
        this.TextViewLabelCallHistory = TextViewLabelCallHistory;
        this.TextViewLabelLocationHistory = TextViewLabelLocationHistory;
        this.TextViewLabelPresetMessage = TextViewLabelPresetMessage;
        this.TextViewLabelProfile = TextViewLabelProfile;
        this.TextViewLabelProfileInfo = TextViewLabelProfileInfo;
        this.actionItems = actionItems;
        this.btnCheckFw = btnCheckFw;
        this.btnFactoryReset = btnFactoryReset;
        this.findWatchBtn = findWatchBtn;
        this.firmwareVersion = firmwareVersion;
        this.firmwareVersionText = firmwareVersionText;
        this.mainContainer = mainContainer;
        this.settingsContainer = settingsContainer;
        this.textImei = textImei;
        this.turnFilipOff = turnFilipOff;
        this.watchPhoneNumber = watchPhoneNumber;
        this.watchPhoneNumberText = watchPhoneNumberText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDataAndSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDataAndSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the returned view is the layout root rather than the
        // parent; a given parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.layout_data_and_settings, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDataAndSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each step stores the id before its lookup, so when a lookup returns null the break
        // leaves id naming exactly the missing view, which the code after the block relies on.
        missingId: {
            // Lookups follow this order: with both PROFILE and btn_check_fw absent, the error
            // names PROFILE only, because it is checked earlier.
            id = R.id.CALL_HISTORY;
            LinearLayout CALLHISTORY = ViewBindings.findChildViewById(rootView, id);
            if (CALLHISTORY == null) {
                break missingId;
            }

            id = R.id.LOCATION_HISTORY;
            LinearLayout LOCATIONHISTORY = ViewBindings.findChildViewById(rootView, id);
            if (LOCATIONHISTORY == null) {
                break missingId;
            }

            id = R.id.PRESET_MESSAGES;
            LinearLayout PRESETMESSAGES = ViewBindings.findChildViewById(rootView, id);
            if (PRESETMESSAGES == null) {
                break missingId;
            }

            id = R.id.PROFILE;
            LinearLayout PROFILE = ViewBindings.findChildViewById(rootView, id);
            if (PROFILE == null) {
                break missingId;
            }

            id = R.id.SETTINGS;
            LinearLayout SETTINGS = ViewBindings.findChildViewById(rootView, id);
            if (SETTINGS == null) {
                break missingId;
            }

            id = R.id.TextView_Label_Call_History;
            TextView TextViewLabelCallHistory = ViewBindings.findChildViewById(rootView, id);
            if (TextViewLabelCallHistory == null) {
                break missingId;
            }

            id = R.id.TextView_Label_Location_History;
            TextView TextViewLabelLocationHistory = ViewBindings.findChildViewById(rootView, id);
            if (TextViewLabelLocationHistory == null) {
                break missingId;
            }

            id = R.id.TextView_Label_PresetMessage;
            TextView TextViewLabelPresetMessage = ViewBindings.findChildViewById(rootView, id);
            if (TextViewLabelPresetMessage == null) {
                break missingId;
            }

            id = R.id.TextView_Label_Profile;
            TextView TextViewLabelProfile = ViewBindings.findChildViewById(rootView, id);
            if (TextViewLabelProfile == null) {
                break missingId;
            }

            id = R.id.TextView_Label_Profile_Info;
            TextView TextViewLabelProfileInfo = ViewBindings.findChildViewById(rootView, id);
            if (TextViewLabelProfileInfo == null) {
                break missingId;
            }

            // The lookup is generic, so its result is cast to NonScrollRecyclerView at this
            // assignment; a plain RecyclerView under this id throws ClassCastException instead of
            // breaking out.
            id = R.id.action_items;
            NonScrollRecyclerView actionItems = ViewBindings.findChildViewById(rootView, id);
            if (actionItems == null) {
                break missingId;
            }

            id = R.id.btn_check_fw;
            Button btnCheckFw = ViewBindings.findChildViewById(rootView, id);
            if (btnCheckFw == null) {
                break missingId;
            }

            id = R.id.btn_factory_reset;
            Button btnFactoryReset = ViewBindings.findChildViewById(rootView, id);
            if (btnFactoryReset == null) {
                break missingId;
            }

            id = R.id.find_watch_btn;
            Button findWatchBtn = ViewBindings.findChildViewById(rootView, id);
            if (findWatchBtn == null) {
                break missingId;
            }

            id = R.id.firmware_version;
            TextView firmwareVersion = ViewBindings.findChildViewById(rootView, id);
            if (firmwareVersion == null) {
                break missingId;
            }

            id = R.id.firmware_version_text;
            TextView firmwareVersionText = ViewBindings.findChildViewById(rootView, id);
            if (firmwareVersionText == null) {
                break missingId;
            }

            id = R.id.mainContainer;
            LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.settingsContainer;
            LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
            if (settingsContainer == null) {
                break missingId;
            }

            id = R.id.text_imei;
            TextView textImei = ViewBindings.findChildViewById(rootView, id);
            if (textImei == null) {
                break missingId;
            }

            id = R.id.turn_filip_off;
            Button turnFilipOff = ViewBindings.findChildViewById(rootView, id);
            if (turnFilipOff == null) {
                break missingId;
            }

            id = R.id.watch_phone_number;
            TextView watchPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (watchPhoneNumber == null) {
                break missingId;
            }

            id = R.id.watch_phone_number_text;
            TextView watchPhoneNumberText = ViewBindings.findChildViewById(rootView, id);
            if (watchPhoneNumberText == null) {
                break missingId;
            }

            // Reached only after all twenty-two lookups succeed; the root must be a LinearLayout,
            // or this cast throws ClassCastException.
            return new LayoutDataAndSettingsBinding((LinearLayout) rootView, CALLHISTORY,
                    LOCATIONHISTORY, PRESETMESSAGES, PROFILE, SETTINGS, TextViewLabelCallHistory,
                    TextViewLabelLocationHistory, TextViewLabelPresetMessage, TextViewLabelProfile,
                    TextViewLabelProfileInfo, actionItems, btnCheckFw, btnFactoryReset,
                    findWatchBtn, firmwareVersion, firmwareVersionText, mainContainer,
                    settingsContainer, textImei, turnFilipOff, watchPhoneNumber,
                    watchPhoneNumberText);
        }
        // Turns the stored integer id into its resource name, so the message shows a name ending
        // in id/CALL_HISTORY instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException rather than a null field, so callers
        // never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
