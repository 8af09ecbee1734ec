/*
 * Collects a pet's profile in the add-device flow: names, gender, birth date, height, weight and
 * an optional picture. onCreateView binds the views, fills the birth date with a date three years
 * back, checks the female option, picks height and weight hints from the unit preference, and
 * connects the picture chooser and a name watcher. A picture request goes from the chooser's
 * choose() through a permission request to LegacyImageSelector, and its result returns through
 * onActivityResult. mCalendar is shared by the pre-fill, the date dialog and getBirthDate, so
 * getBirthDate returns whatever date the field last showed.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.service.UserService;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.LegacyImageSelector;
import com.ralsato.ui.profile.ChildProfileEditFragment;
import com.ralsato.ui.view.ImageChooser;

import java.util.Calendar;
import java.util.Date;

public class PetDetailsFragment extends BaseFragment {
    private static final String TAG = PetDetailsFragment.class.getSimpleName();
    /**
     * Request code passed to requestForPermissions and matched in onRequestPermissionsResult, so
     * the picture selection goes on once access is granted.
     */
    private static final int REQ_PERMISSIONS = 7200;
    private static final int REQUEST_DATE = 0;
    @BindView(R.id.first_name)
    EditText firstNameEt;
    @BindView(R.id.last_name)
    EditText lastNameEt;
    @BindView(R.id.gender_radio)
    RadioGroup radioGender;
    @BindView(R.id.birth_date)
    EditText birthdateTv;
    @BindView(R.id.height)
    EditText heightTv;
    @BindView(R.id.weight)
    EditText weightTv;
    @BindView(R.id.NextButton)
    Button mNextButton;
    @BindView(R.id.height_layout)
    TextInputLayout heightLayout;
    @BindView(R.id.weight_layout)
    TextInputLayout weightLayout;
    @BindView(R.id.gender_layout)
    View genderLayout;
    @BindView(R.id.birth_date_layout)
    View birthdateLayout;
    private ImageChooser mProfilePicker;
    private LegacyImageSelector mLegacyImageSelector;
    private UserService userService;
    private Calendar mCalendar;
    private AppPreferencesManager appPreferencesManager;

    /**
     * Restyles the Next button from the first-name text alone: it reads firstNameEt whatever field
     * fired, and changes only colours and background, never the enabled state.
     */
    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            int color;
            int image;

            // Colours and drawables need a host activity; while detached the change is ignored and
            // the button keeps its last style.
            if (getActivity() != null) {
                String first = firstNameEt.getText().toString();
                color = getActivity().getColor(R.color.button_disable_state);
                // For example, typing "M" gives white text on the solid accent background, and
                // deleting it again gives the disabled colour on the dark border.
                if (!TextUtils.isEmpty(first)) {
                    color = getActivity().getColor(R.color.white);
                    image = R.drawable.button_background_solid_accent;
                } else {
                    image = R.drawable.button_background_border_dark;
                }
                mNextButton.setBackground(getActivity().getDrawable(image));
                mNextButton.setTextColor(color);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    };

    /**
     * Services come from application-wide singletons, so they must be set up before this fragment
     * is constructed.
     */
    public PetDetailsFragment() {
        userService = RalsaToApplication.getServiceComponent().getUserService();
        appPreferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pet_details, container, false);
        // Binding must come before any use of the annotated fields below, or they are still null.
        ButterKnife.bind(this, view);
        mProfilePicker = view.findViewById(R.id.profile_picker);

        birthdateTv.setOnClickListener(v -> showCalendar());

        // pre-populate birthday with 3 years ago
        mCalendar = Calendar.getInstance();
        // Subtracting from YEAR keeps the month and day; if that day does not exist in the target
        // year, Calendar lowers it to the month's last day. The time of day stays at the moment of
        // creation.
        mCalendar.add(Calendar.YEAR, -3);
        birthdateTv.setText(ChildProfileEditFragment.getLocalTimeString(mCalendar.getTime()));

        // Preselecting a gender means the radio group always has a checked option.
        RadioButton radioButton = radioGender.findViewById(R.id.radio_female);
        radioButton.setChecked(true);

        // Only the hint text depends on the unit preference; nothing here converts entered values.
        if (appPreferencesManager.getUnits() == AppPreferencesManager.Units.metric) {
            heightLayout.setHint(getString(R.string.height_cm));
            weightLayout.setHint(getString(R.string.weight_kg));
        } else {
            heightLayout.setHint(getString(R.string.height_inches));
            weightLayout.setHint(getString(R.string.weight_lbs));
        }
        heightLayout.setVisibility(View.VISIBLE);
        weightLayout.setVisibility(View.VISIBLE);
        genderLayout.setVisibility(View.VISIBLE);
        birthdateLayout.setVisibility(View.VISIBLE);

        // Selected bitmaps go straight into the picker view, and errors appear as a short toast;
        // deletion needs no action here.
        mLegacyImageSelector = LegacyImageSelector.create(this, new LegacyImageSelector.Callbacks() {
            @Override
            public void onSelected(Bitmap bitmap) {
                mProfilePicker.setImageBitmap(bitmap);
            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDeleted() {
            }
        });

        mProfilePicker.setCallback(new ImageChooser.Callback() {
            @Override
            public void choose() {
                // If any required permission is missing, the request is made first; selection then
                // resumes from onRequestPermissionsResult or onPermissionsGranted.
                if (!hasPermissions(LegacyImageSelector.permissions)) {
                    requestForPermissions(REQ_PERMISSIONS,
                            getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)),
                            LegacyImageSelector.permissions);
                } else {
                    mLegacyImageSelector.select(false);
                }
            }
        });

        // The watcher listens only to the first-name field, matching the check it makes.
        firstNameEt.addTextChangedListener(mTextWatcher);
        return view;

    }

    /**
     * Opens at mCalendar's date and writes the picked year, month and day back into it, so
     * reopening starts from the last pick. DatePickerDialog and Calendar both count months from
     * zero, so values pass through unchanged.
     */
    private void showCalendar() {
        DatePickerDialog d = new DatePickerDialog(getContext());
        d.updateDate(mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH),
                mCalendar.get(Calendar.DAY_OF_MONTH));

        d.setOnDateSetListener((view, year, month, dayOfMonth) -> {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            birthdateTv.setText(ChildProfileEditFragment.getLocalTimeString(mCalendar.getTime()));
        });
        d.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this fragment's picture request is handled; super is still called for every request
        // code.
        if (requestCode == REQ_PERMISSIONS) {
            if (isAllPermissionsGranted(
                    R.string.permissions_camera_and_photos_are_disabled,
                    R.string.permission_request_profile_picture_message,
                    permissions, grantResults)) {
                mLegacyImageSelector.select(false);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Asks the user service for the user each time the view is created; this class reads no
        // result from the call.
        userService.getUserV2();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results stop here, so the selector only ever sees successful
        // returns.
        if (resultCode != Activity.RESULT_OK)
            return;

        mLegacyImageSelector.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPermissionsGranted() {
        // A second route back into selection after permissions are granted, alongside
        // onRequestPermissionsResult.
        mLegacyImageSelector.select(false);
    }

    /**
     * mCalendar is only created in onCreateView, so this must be called after the view exists.
     */
    public Date getBirthDate(){
        return mCalendar.getTime();
    }
}
