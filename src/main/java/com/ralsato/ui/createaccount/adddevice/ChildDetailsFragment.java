/*
 * Collects a child's first name, birth date and optional profile picture during account setup.
 * onCreateView binds the views, seeds the birth date to three years before today, hides the
 * height, weight and gender inputs, and wires the date picker and image picker. A shared watcher
 * on the first-name field turns the Next button on or off. Picking a picture first checks
 * permissions and either asks for them or starts the image selector. Selector results come back
 * through onActivityResult or the permission callbacks, and the chosen date is read back through
 * getBirthDate.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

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

public class ChildDetailsFragment extends BaseFragment {

    private static final int REQUEST_DATE = 0;
    /**
     * Request code passed to requestPermissions when the profile-picture permissions are missing.
     */
    public static final int REQ_PERMISSIONS_PICTURE = 7200;

    private UserService userService = RalsaToApplication.getServiceComponent().getUserService();
    private static final String TAG = "ChildDetailsFragment";

    private AppPreferencesManager appPreferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();

    @BindView(R.id.birth_date)
    EditText birthdateTv;
    @BindView(R.id.birth_date_layout)
    TextInputLayout birthdateLayout;
    @BindView(R.id.weight)
    EditText weightTv;
    @BindView(R.id.weight_layout)
    TextInputLayout weightLayout;
    @BindView(R.id.height)
    EditText heightTv;
    @BindView(R.id.height_layout)
    TextInputLayout heightLayout;
    @BindView(R.id.profile_image)
    ImageView mProfileImageView;
    @BindView(R.id.profile_image_btn)
    Button mProfileImageButton;
    @BindView(R.id.NextButton)
    Button mNextButton;
    @BindView(R.id.gender_layout)
    View genderLayout;
    @BindView(R.id.gender_radio)
    RadioGroup radioGender;
    @BindView(R.id.first_name)
    EditText firstNameEt;
    @BindView(R.id.last_name)
    EditText lastNameEt;
    private ImageChooser mProfilePicker;
    private Calendar mCalendar;
    /**
     * Set to true as soon as the view is built, so getBirthDate returns the three-years-ago
     * default even if the user never opens the date picker.
     */
    private boolean mBirthDaySet = false;
    private LegacyImageSelector mLegacyImageSelector;

    /**
     * Attached only to the first-name field, so the birth date never affects whether Next is
     * enabled.
     */
    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Skips the update once the fragment is detached, when a late text change could
            // otherwise touch the button.
            if (getActivity() != null) {
                // TextUtils.isEmpty only tests length, so a name made only of spaces still enables
                // Next.
                boolean enabled = !TextUtils.isEmpty(firstNameEt.getText().toString());
                mNextButton.setEnabled(enabled);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_details, container, false);
        ButterKnife.bind(this, view);

        mProfilePicker = view.findViewById(R.id.profile_picker);
        birthdateTv.setOnClickListener(view1 -> showCalendar());


        // Calendar.add moves only the year and keeps month, day and the current time of day; a Feb
        // 29 start is pinned to Feb 28 three years back.
        mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.YEAR, -3);
        mBirthDaySet = true;

        birthdateTv.setText(ChildProfileEditFragment.getLocalTimeString(mCalendar.getTime()));
        firstNameEt.addTextChangedListener(mTextWatcher);

        // The unit hints, the hiding of height and weight, and the picker callback are applied
        // only when the layout also has a profile picker.
        if (heightLayout != null && weightLayout != null && mProfilePicker != null) {
            if (appPreferencesManager.getUnits() == AppPreferencesManager.Units.metric) {
                heightLayout.setHint(getString(R.string.height_cm));
                weightLayout.setHint(getString(R.string.weight_kg));
            } else {
                heightLayout.setHint(getString(R.string.height_inches));
                weightLayout.setHint(getString(R.string.weight_lbs));
            }
            heightLayout.setVisibility(View.GONE);
            weightLayout.setVisibility(View.GONE);

            // Taps on the picker go through the permission check in onPickImage before any image
            // selection starts.
            mProfilePicker.setCallback(this::onPickImage);

        }

        if (genderLayout != null){
            genderLayout.setVisibility(View.GONE);
        }

        birthdateLayout.setVisibility(View.VISIBLE);

        // onSelected puts the bitmap on the picker and also, as a circular drawable, on the
        // profile image view; either view may be absent.
        mLegacyImageSelector = LegacyImageSelector.create(this, new LegacyImageSelector.Callbacks() {
            @Override
            public void onSelected(Bitmap bitmap) {
                if (mProfilePicker != null) {
                    mProfilePicker.setImageBitmap(bitmap);
                }
                if (mProfileImageView != null) {
                    RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                    roundDrawable.setCircular(true);
                    mProfileImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    mProfileImageView.setImageDrawable(roundDrawable);
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDeleted() {
                // Not implemented.
            }
        });
        return view;

    }

    private void showCalendar(){
        hideKeyboard();
        // DatePickerDialog months are zero-based like Calendar.MONTH, so the values pass straight
        // through both ways; the time of day already in mCalendar is kept.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, dayOfMonth) -> {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, month);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            mBirthDaySet = true;
            birthdateTv.setText(ChildProfileEditFragment.getLocalTimeString(mCalendar.getTime()));
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * With permissions missing, selection waits for the permission result; otherwise the selector
     * starts at once.
     */
    private void onPickImage() {
        if (!hasPermissions(LegacyImageSelector.permissions)) {
            requestPermissions(getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)),
                    REQ_PERMISSIONS_PICTURE,
                    LegacyImageSelector.permissions);
        } else {
            mLegacyImageSelector.select(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userService.getUserV2();

    }

    /**
     * Only the first grant result is checked; an empty result array, as on a cancelled request,
     * starts nothing.
     */
    public void onPermissionsResult(String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mLegacyImageSelector.select(false);
            }
        }
    }

    @Override
    protected void onPermissionsGranted() {
        mLegacyImageSelector.select(false);
    }

    /**
     * Cancelled or failed results return early and never reach the selector; only RESULT_OK
     * results are handed on with their request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        mLegacyImageSelector.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * Returns null only if called before onCreateView has run, since the flag and the calendar are
     * both set there.
     */
    public Date getBirthDate(){
        if (mBirthDaySet) {
            return mCalendar.getTime();
        }
        return null;
    }
}
