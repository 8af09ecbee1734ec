/*
 * Lets a user view and edit a child device's profile: name, gender, birth date, height, weight and
 * picture. The device arrives as a serialized argument. onCreate reads it and requires the host
 * activity to implement Callback. onCreateView then binds the views, toolbar and image selector,
 * and onViewCreated fetches the profile and picture asynchronously and locks the inputs for guest
 * devices. The picker dialogs store their choices in mGender, mHeight and mWeight (centimetres and
 * kilograms), while the birth date is written straight onto theChildProfile. Saving validates
 * every field, copies the values into theChildProfile, sends a ChildProfileV2 with a Base64
 * picture and reports success to the activity through Callback.
 */
package com.ralsato.ui.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.ralsato.ImageUploaderUtil;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.ChildProfile;
import com.ralsato.framework.model.ChildProfileV2;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.LegacyImageSelector;
import com.ralsato.ui.view.ImageChooser;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.IntStream;

public class ChildProfileEditFragment extends BaseFragment {
    /**
     * Request code passed to requestForPermissions when the image chooser is tapped, and matched
     * again in onRequestPermissionsResult.
     */
    private static final int REQ_PERMISSIONS = 7200;
    public static final String ARG_DEVICE = "Device";
    private static final int REQUEST_DATE = 100;
    /**
     * Static, so every instance shares one formatter, and each constructor call sets its time zone
     * to GMT again.
     */
    private static SimpleDateFormat GMTTimeFormatter = new SimpleDateFormat( "EEE MMM d HH:mm:ss z yyyy", Locale.US);
    /**
     * Taken from the host activity in onCreate and cleared in onDetach, so it is only usable while
     * the fragment is attached.
     */
    private Callback callback;
    private Device theDevice;
    private ChildProfile theChildProfile;
    private AppPreferencesManager appPreferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();

    /**
     * Null means not set yet, and validation rejects null; height is held in centimetres and
     * weight in kilograms, each rounded to one decimal.
     */
    private Integer mGender = null;
    private Float mHeight = null;
    private Float mWeight = null;
    /**
     * Set in onCreate by comparing the device type with resource integers; either flag hides the
     * height and weight rows.
     */
    private boolean mIsTablet = false;
    private boolean mIsKidWatch = false;

    @BindView(R.id.action_edit) View imageChooserAction;
    @BindView(R.id.profile_picker) ImageChooser imageChooser;
    @BindView(R.id.TextView_Title) TextView txtChildTitle;
    @BindView(R.id.first_name) EditText txtFirstName;
    @BindView(R.id.last_name) EditText txtLastName;
    @BindView(R.id.birth_date) EditText birthdateTv;

    @BindView(R.id.birth_date_layout) View birthdateLayout;
    @BindView(R.id.weight_layout) TextInputLayout weightLayout;
    @BindView(R.id.height_layout) TextInputLayout heightLayout;
    @BindView(R.id.weight) EditText weightEditText;
    @BindView(R.id.height) EditText heightEditText;
    @BindView(R.id.frameLayoutHeight) ViewGroup frameLayoutHeight;
    @BindView(R.id.frameLayoutWeight) ViewGroup frameLayoutWeight;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.gender) EditText genderEditText;
    @BindView(R.id.gender_layout) TextInputLayout genderLayout;
    @BindView(R.id.input_layout_first_name) TextInputLayout txtInputFirstName;
    @BindView(R.id.input_layout_last_name) TextInputLayout txtInputLastName;

    private LegacyImageSelector legacyImageSelector;

    public ChildProfileEditFragment() {
        GMTTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Stores the device in the arguments bundle so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public static ChildProfileEditFragment newInstance(Device theDevice) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, theDevice);

        ChildProfileEditFragment fragment = new ChildProfileEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onEditComplete gets the device and the picture currently shown, which may be null, after a
     * successful save; onEditCanceled fires from toolbar navigation.
     */
    public interface Callback {
        void onEditComplete(Device device, Bitmap bitmap);
        void onEditCanceled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast with ClassCastException so that later callback calls never reach a missing
        // listener.
        if (getActivity() instanceof Callback) {
            this.callback = (Callback) getActivity();
        }
        else {
            throw new ClassCastException(getActivity().toString() + " must implement Callback");
        }

        if (getArguments() != null) {
            theDevice = (Device)getArguments().getSerializable(ARG_DEVICE);
        }

        if(theDevice != null) {
            // Guest devices get no options menu, matching the read-only fields set up in
            // onViewCreated.
            setHasOptionsMenu(!theDevice.isGuest());

            int tabletDeviceType = getResources().getInteger(R.integer.tablet_device_type);
            int kidwatchDeviceType = getResources().getInteger(R.integer.kid_watch_device_type);
            mIsTablet = (theDevice.getType() == tabletDeviceType);
            mIsKidWatch = (theDevice.getType() == kidwatchDeviceType);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are filled only once the child profile arrives; until then theChildProfile is
        // null, so picking a date does nothing and validation rejects the birthday.
        compositeDisposable.add(deviceService.getChildProfile(theDevice.getId())
                .subscribe(result -> {
                    theChildProfile = result.getData();
                    populateFields();
                }, error -> {
                    if (getActivity() != null) {
                        Toast.makeText(
                                getActivity(),
                                getString(R.string.toast_error_when_getting_child_profile),
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                })
        );

        // Failures are ignored, so the chooser keeps its default image when no picture can be
        // loaded.
        compositeDisposable.add(imageService.getDevicePicture(theDevice.getId().intValue(), false)
                .subscribe(bitmap -> {
                    if (bitmap != null) {
                        imageChooser.setImageBitmap(bitmap);
                    }
                }, error -> {}));

        // Guest mode disables the editable fields and removes the chooser callback, so tapping the
        // picture does nothing.
        if (theDevice.isGuest()) {
            txtFirstName.setEnabled(false);
            txtLastName.setEnabled(false);
            birthdateTv.setEnabled(false);
            weightEditText.setEnabled(false);
            heightEditText.setEnabled(false);
            imageChooser.setCallback(null);
            imageChooserAction.setVisibility(View.GONE);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        } else {
            txtFirstName.setEnabled(true);
            txtLastName.setEnabled(true);
            birthdateTv.setEnabled(true);
            weightEditText.setEnabled(true);
            heightEditText.setEnabled(true);
            // Without permissions the system prompt is shown, and selection resumes in
            // onRequestPermissionsResult; the flag tells the selector whether a picture is already
            // displayed.
            imageChooser.setCallback(() -> {
                if ( !hasPermissions( LegacyImageSelector.permissions ))
                    requestForPermissions( REQ_PERMISSIONS, getString( R.string.permission_request_profile_picture_message, getString( R.string.app_name )), LegacyImageSelector.permissions );
                else
                    legacyImageSelector.select(imageChooser.getImageBitmap() != null);
            });
            imageChooserAction.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callback = null;
    }

    /**
     * Returns the calendar day of the instant in the device's default zone as yyyy-MM-dd, so an
     * instant late in the UTC evening shows as the next day in a zone ahead of UTC.
     */
    public static String getLocalTimeString(Date date) {
        final Instant instant = Instant.ofEpochMilli(date.toInstant().toEpochMilli());
        final ZonedDateTime zonedDateTime = instant.atZone(TimeZone.getDefault().toZoneId());
        return zonedDateTime.toLocalDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_profile_edit, container, false);
        ButterKnife.bind(this, view);

        // Assumes the host is an AppCompatActivity; the title is built from the device's first
        // name.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        activity.setSupportActionBar(toolbar);
        if(activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
            activity.getSupportActionBar().setTitle(getString(R.string.device_name_profile, theDevice.getFirstName()));
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> callback.onEditCanceled());

        view.findViewById(R.id.birth_date).setOnClickListener((v -> showCalendar()));

        // Selector results only change the chooser's bitmap; after onDeleted the bitmap is null,
        // so a later save sends an empty Base64 string.
        legacyImageSelector = LegacyImageSelector.create(this, new LegacyImageSelector.Callbacks() {
            @Override public void onSelected( Bitmap bitmap ) {
                imageChooser.setImageBitmap( bitmap );
            }

            @Override public void onError( String message ) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override public void onDeleted() {
                imageChooser.setImageBitmap(null);
                imageChooser.restoreDefault();
            }
        });

        // Only the hints follow the unit setting; the dialogs and populateFields always show feet,
        // inches and pounds.
        if(appPreferencesManager.getUnits() == AppPreferencesManager.Units.metric){
            heightLayout.setHint(getString(R.string.height_cm));
            weightLayout.setHint(getString(R.string.weight_kg));
        } else{
            heightLayout.setHint(getString(R.string.height_inches));
            weightLayout.setHint(getString(R.string.weight_lbs));
        }
        heightLayout.setVisibility(View.VISIBLE);
        weightLayout.setVisibility(View.VISIBLE);
        birthdateLayout.setVisibility(View.VISIBLE);

        // Drops an inserted chunk only when the whole chunk is a contiguous run of the listed
        // characters, by returning "" instead of null. For example, typing "@" or pasting "()" is
        // blocked, but pasting "a@" is kept because "a@" is not inside the list.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            if (source != null && "$&()*+,/<>=@[]_~`{}|".contains("" + String.valueOf(source)))
                return "";
            return null;
        };

        txtFirstName.setFilters(new InputFilter[] {inputFilter});
        txtLastName.setFilters(new InputFilter[] {inputFilter});

        return view;
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults ) {
        // The selector opens only for this request code and when every permission was granted; the
        // super call runs in every case.
        if ( requestCode == REQ_PERMISSIONS && isAllPermissionsGranted( R.string.permissions_camera_and_photos_are_disabled, R.string.permission_request_profile_picture_message, permissions, grantResults ))
            legacyImageSelector.select(imageChooser.getImageBitmap() != null);

        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
    }

    @Override public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Canceled or failed results stop here and never reach the selector.
        if ( resultCode != Activity.RESULT_OK ) return;

        legacyImageSelector.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Another route, through the base class, into the same selection as the chooser callback.
     */
    @Override protected void onPermissionsGranted() {
        legacyImageSelector.select(imageChooser.getImageBitmap() != null);
    }

    /**
     * Handles both outcomes of the update: the error path passes null and gets the generic toast.
     * Progress is hidden before any branch, so no path leaves it showing.
     */
    private void onChildProfileUpdated(BaseResponse<Void> result) {
        hideProgress();
        if (result == null) {
            Toast.makeText(getActivity(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!result.isSuccessful()) {
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        callback.onEditComplete(theDevice, imageChooser.getImageBitmap());
    }

    /**
     * Expects a gender of 0, 1 or 2, because it indexes the three labels directly. Weight and
     * height are always shown in pounds and feet and inches, converted from the profile. For
     * example, 20 kg shows as 44.1 lb, and 100 cm gives 3 whole feet (91.44 cm) plus 8.56 cm,
     * which rounds to 3 inches.
     */
    public  void populateFields() {
        mGender = theChildProfile.getGender();
        String[] genderArray = new String[]{getString(R.string.rather_not_say), getString(R.string.male), getString(R.string.female)};
        genderEditText.setText(genderArray[mGender]);

        if (birthdateTv != null && theChildProfile.getBirthDate() != null) {
            Date timeStamp = theChildProfile.getBirthDate();
            birthdateTv.setText(getFormattedDate(timeStamp));
        }
        txtFirstName.setText(theChildProfile.getFirstName());
        txtLastName.setText(theChildProfile.getLastName());

        // Tablets and watches hide both rows and store 0, so validation passes and the save sends
        // zeros for them.
        if ( mIsTablet || mIsKidWatch) {
            frameLayoutHeight.setVisibility(View.GONE);
            frameLayoutWeight.setVisibility(View.GONE);
            mHeight = mWeight = 0.0f;
        }
        else {
            mWeight = theChildProfile.getWeight();
            mHeight = theChildProfile.getHeight();
        }

        weightEditText.setText(getString(R.string.weight_lbs_formatted, String.format(Locale.US, "%.1f", kgToLbs(theChildProfile.getWeight()))));
        Pair<Integer, Integer> height = cmToFeetInches(theChildProfile.getHeight());
        heightEditText.setText(getString(R.string.height_formatted, height.first, height.second));
    }

    @OnClick(R.id.gender)
    public void onGenderClick() {
        showGenderSelectDialog();
    }

    @OnClick(R.id.height)
    public void onHeightClick() {
        showHeightSelectDialog();
    }

    @OnClick(R.id.weight)
    public void onWeightClick() {
        showWeightSelectDialog();
    }

    @OnClick(R.id.action_save)
    public void onSaveButtonClicked() {
        // isValidProfile also shows or clears every field's error, so it runs on each tap even if
        // saving is skipped.
        if (isValidProfile()) saveFields();
    }

    /**
     * The picker's indexes 0 to 2 match the label order used in populateFields, and the index
     * itself is stored as the gender. No value is set, so the wheel opens on index 0.
     */
    private void showGenderSelectDialog() {
        String[] genderArray = new String[]{getString(R.string.rather_not_say), getString(R.string.male), getString(R.string.female)};

        final View genderPickerView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gender_picker, null);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(genderPickerView)
                .create();

        final NumberPicker genderPicker = genderPickerView.findViewById(R.id.genderPicker);
        genderPicker.setMinValue(0);
        genderPicker.setMaxValue(2);
        genderPicker.setDisplayedValues(genderArray);
        genderPicker.setWrapSelectorWheel(false);

        genderPickerView.findViewById(R.id.cancelButton).setOnClickListener(v -> dialog.dismiss());

        genderPickerView.findViewById(R.id.okButton).setOnClickListener(v -> {
            int genderOptionIndex = genderPicker.getValue();

            genderLayout.setError(null);
            genderLayout.setErrorEnabled(false);
            genderEditText.setText(genderArray[genderOptionIndex]);
            mGender = genderOptionIndex;
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Both wheels open at 5 ft 0 in, whatever height is stored. Feet run 0 to 8 and inches 0 to
     * 11.
     */
    private void showHeightSelectDialog() {
        final View heightPickerView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_height_picker, null);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(heightPickerView)
                .create();

        final NumberPicker ftPicker = heightPickerView.findViewById(R.id.feetPicker);
        final NumberPicker inPicker = heightPickerView.findViewById(R.id.inchPicker);

        ftPicker.setMinValue(0);
        ftPicker.setMaxValue(8);
        inPicker.setMinValue(0);
        inPicker.setMaxValue(11);

        String[] ftOptions = IntStream.range(0, 9).mapToObj(x -> x + "'").toArray(String[]::new);
        String[] inOptions = IntStream.range(0, 12).mapToObj(x -> x + "\"").toArray(String[]::new);
        ftPicker.setDisplayedValues(ftOptions);
        inPicker.setDisplayedValues(inOptions);
        ftPicker.setWrapSelectorWheel(false);
        inPicker.setWrapSelectorWheel(false);

        ftPicker.setValue(5);
        inPicker.setValue(0);

        heightPickerView.findViewById(R.id.cancelButton).setOnClickListener(v -> dialog.dismiss());

        heightPickerView.findViewById(R.id.okButton).setOnClickListener(v -> {
            int ft = ftPicker.getValue();
            int in = inPicker.getValue();
            // Rounds to one decimal. For example, 4 ft 7 in gives 121.92 + 17.78 = 139.70, and
            // round(1397.0) / 10 = 139.7 cm.
            mHeight = (Math.round((feetToCm((float) ft) + inchesToCm((float) in)) * 10)) / 10f;
            heightLayout.setError(null);
            heightLayout.setErrorEnabled(false);
            heightEditText.setText(getString(R.string.height_formatted, ft, in));
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Whole pounds run 0 to 1000 and tenths run 0 to 9, opening at 160.5 whatever weight is
     * stored.
     */
    private void showWeightSelectDialog() {
        final View weightPickerView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_weight_picker, null);

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(weightPickerView)
                .create();

        final NumberPicker units = weightPickerView.findViewById(R.id.unitPicker);
        final NumberPicker decimals = weightPickerView.findViewById(R.id.decimalPicker);

        units.setMinValue(0);
        units.setMaxValue(1000);
        decimals.setMinValue(0);
        decimals.setMaxValue(9);

        units.setWrapSelectorWheel(false);
        decimals.setWrapSelectorWheel(false);

        units.setValue(160);
        decimals.setValue(5);

        weightPickerView.findViewById(R.id.cancelButton).setOnClickListener(v -> dialog.dismiss());

        weightPickerView.findViewById(R.id.okButton).setOnClickListener(v -> {
            float lbs = units.getValue() + (decimals.getValue() / 10f);
            // Rounding to tenths removes float noise from the division. lbsToKg then turns 44.1 lb
            // into 44.1 × 0.453592 = 20.0034, which is stored as 20.0 kg.
            lbs = (Math.round(lbs * 10)) / 10f;

            weightLayout.setError(null);
            weightLayout.setErrorEnabled(false);
            weightEditText.setText(getString(R.string.weight_lbs_formatted, String.format(Locale.US, "%.1f", lbs)));
            mWeight = lbsToKg(lbs);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Relies on isValidProfile having confirmed that theChildProfile and its birth date are
     * present; otherwise the getBirthDate().getTime() call below would fail.
     */
    public void saveFields() {
        showProgress(R.string.loading_progress_message);
        theChildProfile.setGender(mGender);
        theChildProfile.setFirstName(txtFirstName.getText().toString());
        theChildProfile.setLastName(txtLastName.getText().toString());

        // The picture is sent only as the Base64 string below; with no bitmap that string is
        // empty.
        theChildProfile.setPhoto(null);
        theChildProfile.setHeight(mHeight);
        theChildProfile.setWeight(mWeight);
        theChildProfile.setUpdate(true);

        String base64 = imageChooser.getImageBitmap() != null ? ImageUploaderUtil.toBase64(imageChooser.getImageBitmap()) : "";

        ChildProfileV2 childProfileV2 = new ChildProfileV2(
                theChildProfile.getFirstName(),
                theChildProfile.getLastName(),
                base64,
                theChildProfile.getHeight(),
                theChildProfile.getWeight(),
                theChildProfile.getGender(),
                theChildProfile.getBirthDate().getTime()
        );
        // Errors are mapped to a null response so that both outcomes share the same toast and
        // progress handling.
        compositeDisposable.add(deviceService.updateChildProfileV2(theDevice.getId(), childProfileV2)
                .subscribe(this::onChildProfileUpdated, error -> onChildProfileUpdated(null))
        );
    }

    /**
     * Parses a yyyy-MM-dd string as midnight UTC and returns its epoch milliseconds.
     */
    private long stringDateToEpochMs(String birthday) {
        return LocalDate.parse(birthday, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                .atStartOfDay(TimeZone.getTimeZone("UTC").toZoneId())
                .toInstant()
                .toEpochMilli();

    }

    /**
     * Same conversion as getLocalTimeString: the device-zone calendar day as yyyy-MM-dd.
     */
    private String getFormattedDate(Date bday) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd")
                .format(
                        bday.toInstant().atZone(TimeZone.getDefault().toZoneId()).toLocalDate()
                );
    }

    /**
     * All six checks run before they are combined, so every invalid field shows its error in a
     * single pass rather than only the first.
     */
    private boolean isValidProfile() {
        boolean isFirstNameValid = isValidFirstName();
        boolean isLastNameValid = isValidLastName();
        boolean isBirthdayValid = isValidBirthday();
        boolean isGenderValid = isValidGender();
        boolean isHeightValid = isValidHeight();
        boolean isWeightValid = isValidWeight();

        Pair[] inputFieldsAndValidations = {
                new Pair<>(txtInputFirstName, isFirstNameValid),
                new Pair<>(txtInputLastName, isLastNameValid),
                new Pair<>(birthdateLayout, isBirthdayValid),
                new Pair<>(genderLayout, isGenderValid),
                new Pair<>(heightLayout, isHeightValid),
                new Pair<>(weightLayout, isWeightValid),
        };

        // Each layout is cast to TextInputLayout, and the loop either shows the required-field
        // message or clears it, so errors from an earlier attempt are removed.
        for (Pair pair : inputFieldsAndValidations) {
            TextInputLayout inputLayout = (TextInputLayout) pair.first;
            boolean isValid = (boolean) pair.second;
            inputLayout.setErrorEnabled(!isValid);
            inputLayout.setError(isValid? null : getString(R.string.error_field_required));
        }

        return isFirstNameValid && isLastNameValid && isBirthdayValid && isGenderValid && isHeightValid && isWeightValid;
    }

    private boolean isValidFirstName() {
        return txtInputFirstName.getEditText() != null && !TextUtils.isEmpty(txtInputFirstName.getEditText().getText().toString());
    }

    private boolean isValidLastName() {
        return txtInputLastName.getEditText() != null && !TextUtils.isEmpty(txtInputLastName.getEditText().getText().toString());
    }

    private boolean isValidBirthday() {
        // Passes only after the profile has loaded with a birth date or a date has been picked
        // into it.
        return birthdateTv != null && theChildProfile != null && theChildProfile.getBirthDate() != null;
    }

    private boolean isValidGender() {
        // Null until the profile loads or the dialog is confirmed.
        return mGender != null && mGender >= 0;
    }

    private boolean isValidHeight() {
        // Set from the profile, the height dialog, or 0 for tablets and watches.
        return mHeight != null;
    }

    private boolean isValidWeight() {
        return mWeight != null;
    }

    /**
     * Does nothing until the profile has loaded. The picker opens on the stored birth date, or on
     * today when there is none.
     */
    private void showCalendar() {
        if (theChildProfile == null) return;
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext());
        Calendar calendar = Calendar.getInstance();

        if (theChildProfile.getBirthDate() == null) {
            calendar.setTime(new Date());
        } else {
            calendar.setTime(theChildProfile.getBirthDate());
        }

        datePickerDialog.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.setOnDateSetListener((view, year, month, dayOfMonth) -> {
            // DatePicker months are zero-based like Calendar's, so they pass straight through. The
            // time of day stays that of the starting date.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // The date goes straight onto the profile, and isValidBirthday and saveFields read it
            // from there.
            theChildProfile.setBirthDate(calendar.getTime());
            birthdateTv.setText(ChildProfileEditFragment.getLocalTimeString(calendar.getTime()));
        });
        datePickerDialog.show();
    }

    /**
     * Rounds to one decimal kilogram, so 160.5 lb × 0.453592 = 72.8015 becomes 72.8.
     */
    private float lbsToKg(float weight) {
        return (Math.round((weight * 0.453592f) * 10)) / 10f;
    }

    /**
     * Not rounded; callers format the result to one decimal.
     */
    private float kgToLbs(float weight) {
        return weight / 0.453592f;
    }

    /**
     * Whole feet are floored, and the remainder is rounded to inches. For example, 152.4 cm gives
     * 5 ft 0 in. A remainder near a full foot can round up to 12: 182.8 cm gives 5 ft with 30.4 cm
     * left, and 11.97 rounds to 12 in.
     */
    private Pair<Integer, Integer> cmToFeetInches(float height) {
        int feet = (int) Math.floor((double) height / 30.48);
        int inches = (int) Math.round(((double) height - (double) feet * 30.48) / 2.54);

        return new Pair<>(feet, inches);
    }

    private float feetToCm(float feet) {
        return feet * 30.48f;
    }

    private float inchesToCm(float inches) {
        return inches * 2.54f;
    }

    /**
     * Returns only the inches beyond whole feet, floored. For example, 100 cm is 39.37 in, 3 ft,
     * leaving 3.37, which gives 3; 152.4 cm is 60 in, which gives 0.
     */
    public static int calculateHeightInInches(float heightInCm){
        double heightInInches = heightInCm / 2.54;
        double feet = Math.floor(heightInInches / 12);
        double inches = heightInInches - (feet * 12);
        return (int)Math.floor(inches);
    }

    /**
     * Truncates toward zero, so 20 kg gives 44.09 lb, which becomes 44.
     */
    public static int calculateWeightInLbs(float weightInKg){
        return (int)(weightInKg /0.453592);
    }
}
