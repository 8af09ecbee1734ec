/*
 * Child profile step of the add-device flow. onCreateView looks up the fields and wires them: the
 * picture chooser passes a permission check before reaching LegacyImageSelector, and birth date
 * and gender open pickers that keep their results in fields. Next validates the names before
 * handing over to the host. The host reads the entered values back through the getters, while
 * showError and Try again swap between the form layout and the error layout.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.LegacyImageSelector;
import com.ralsato.ui.profile.ChildProfileEditFragment;
import com.ralsato.ui.view.ImageChooser;

import java.util.Calendar;
import java.util.Date;

/**
 * The new watch's child: picture, names (both required), birth date, gender (1 boy, 2 girl, 0 not
 * given), and height and weight, kept on the shared Device. Next registers the watch through
 * AddDeviceActivity.nextUserProfile, which calls showError() when that fails.
 */
public class UserProfileFragment extends BaseFragment {

    private EditText firstName;
    private EditText lastName;
    private EditText birthDateText;
    private EditText genderText;
    private EditText height;
    private EditText weight;
    private ImageChooser profileImage;
    private LegacyImageSelector imageSelector;
    private View layoutDefault;
    private View layoutError;
    /**
     * Null until a date is picked; the birth date text shows it formatted but is never parsed
     * back.
     */
    private Date birthDate;
    /**
     * Stays 0 until the gender dialog is used.
     */
    private int gender;

    /**
     * Stores the device under "Device", but onNext reads it back with
     * AddDeviceActivity.ARG_DEVICE, so that constant has to name the same key.
     */
    public static UserProfileFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putSerializable("Device", device);
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        firstName = view.findViewById(R.id.first_name);
        lastName = view.findViewById(R.id.last_name);
        birthDateText = view.findViewById(R.id.birth_date);
        genderText = view.findViewById(R.id.gender);
        height = view.findViewById(R.id.height);
        weight = view.findViewById(R.id.weight);
        profileImage = view.findViewById(R.id.profile_image);
        layoutDefault = view.findViewById(R.id.LayoutDefault);
        layoutError = view.findViewById(R.id.LayoutError);

        // Selector results only change the picture view; getPhoto reads the chosen bitmap back
        // from that view.
        imageSelector = LegacyImageSelector.create(this, new LegacyImageSelector.Callbacks() {
            @Override public void onSelected(Bitmap bitmap) {
                profileImage.setImageBitmap(bitmap);
            }

            @Override public void onDeleted() {
                profileImage.restoreDefault();
            }

            @Override public void onError(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
        // Choosing a picture first needs the selector's permissions; once granted,
        // onPermissionsGranted resumes the choice.
        profileImage.setCallback(() -> {
            if (!hasPermissions(LegacyImageSelector.permissions)) {
                requestForPermissions(REQ_PERMISSIONS, getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)), LegacyImageSelector.permissions);
            } else {
                onPermissionsGranted();
            }
        });
        birthDateText.setOnClickListener(v -> pickBirthDate());
        genderText.setOnClickListener(v -> pickGender());
        view.findViewById(R.id.button_Next).setOnClickListener(v -> onNext(view));
        // Exit casts the activity just as onNext does, so this fragment must be hosted by
        // AddDeviceActivity.
        view.findViewById(R.id.button_Exit).setOnClickListener(v -> ((AddDeviceActivity) getActivity()).exitUserProfile(v));
        // Try again only brings the form back; nothing is sent again until Next is pressed.
        view.findViewById(R.id.button_TryAgain).setOnClickListener(v -> showForm(true));
        return view;
    }

    @Override
    protected void onPermissionsGranted() {
        // Tells the selector whether a picture is already shown.
        imageSelector.select(profileImage.getImageBitmap() != null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the selector, whatever its request code.
        imageSelector.handleActivityResult(requestCode, resultCode, data);
    }

    private void onNext(View view) {
        boolean valid = required(view, R.id.input_layout_first_name, firstName);
        // required() is called before the && so the last name is checked and marked even when the
        // first name already failed, and both errors show at once.
        valid = required(view, R.id.input_layout_last_name, lastName) && valid;
        if (!valid) {
            return;
        }
        // Only height and weight are written to the Device here; names, date, gender and picture
        // are read by the host through the getters.
        Device device = (Device) getArguments().getSerializable(AddDeviceActivity.ARG_DEVICE);
        // Blank or unparsable input becomes 0: "" and "12,5" give 0, while "12.5" gives 12.5.
        device.height = number(height);
        device.weight = number(weight);
        hideKeyboard();
        ((AddDeviceActivity) getActivity()).nextUserProfile();
    }

    private boolean required(View view, int layoutId, EditText field) {
        // Whitespace-only text counts as empty; a filled field clears any earlier error by setting
        // null.
        boolean empty = TextUtils.isEmpty(field.getText().toString().trim());
        ((TextInputLayout) view.findViewById(layoutId)).setError(empty ? getString(R.string.error_field_required) : null);
        return !empty;
    }

    private static float number(EditText field) {
        try {
            return Float.parseFloat(field.getText().toString());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private void pickBirthDate() {
        // The dialog opens on today, or on the chosen date when there is one.
        Calendar calendar = Calendar.getInstance();
        if (birthDate != null) {
            calendar.setTime(birthDate);
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // Hours, minutes and seconds are set to zero in the local time zone.
            picked.set(year, month, day, 0, 0, 0);
            birthDate = picked.getTime();
            birthDateText.setText(ChildProfileEditFragment.getLocalTimeString(birthDate));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Future days can't be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    private void pickGender() {
        String[] genders = {getString(R.string.user_profile_boy), getString(R.string.user_profile_girl)};
        new AlertDialog.Builder(requireContext())
                .setItems(genders, (dialog, which) -> {
                    // which is 0-based, so the first item is stored as 1 and the second as 2.
                    gender = which + 1;
                    genderText.setText(genders[which]);
                })
                .show();
    }

    /**
     * true shows the form and hides the error layout; false does the reverse.
     */
    private void showForm(boolean form) {
        layoutDefault.setVisibility(form ? View.VISIBLE : View.GONE);
        layoutError.setVisibility(form ? View.GONE : View.VISIBLE);
    }

    public void showError() {
        showForm(false);
    }

    /**
     * Names come back trimmed, matching the emptiness check in required().
     */
    public String getFirstName() {
        return firstName.getText().toString().trim();
    }

    public String getLastName() {
        return lastName.getText().toString().trim();
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public int getGender() {
        return gender;
    }

    /** The picture chosen, or null when none was. */
    public Bitmap getPhoto() {
        return profileImage.getImageBitmap();
    }
}
