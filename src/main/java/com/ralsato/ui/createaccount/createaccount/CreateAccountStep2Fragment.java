/*
 * Runs the second step of account creation: it collects an optional profile picture and a mobile
 * number, then passes both to the host activity through Callbacks.onSecondStep. onCreate requires
 * the activity to implement Callbacks. onCreateView binds the views, sets up the toolbar and image
 * picking, loads the phone field's country list using the current session's access token, and
 * attaches a watcher that enables the next button only while the number length is valid. On next,
 * isValidUser combines the field's own check with a parse and a per-country length check, and only
 * then is the picture Base64-encoded and handed on.
 */
package com.ralsato.ui.createaccount.createaccount;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.ralsato.ImageUploaderUtil;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.CountriesManager;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Country;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.LegacyImageSelector;
import com.ralsato.ui.formedittext.FormEditText;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.phonetext.PhoneText;
import com.ralsato.util.FlavourUtil;

import java.util.List;

import timber.log.Timber;

public class CreateAccountStep2Fragment extends BaseFragment {

    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the
     * profile-picture permission prompt.
     */
    private static final int REQ_PERMISSIONS = 0x1C20;

    @BindView(R.id.phone_text)
    PhoneText phoneText;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.profile_picker)
    ImageChooser avatarImageChooser;

    @BindView(R.id.mobile_phone_layout)
    TextInputLayout phoneLayout;

    @BindView(R.id.button_next)
    Button mNextButton;

    private LegacyImageSelector legacyImageSelector;
    private List<Country> mCountries;

    private CountriesManager countriesManager;
    private SecureSessionManager sessionManager;

    private Callbacks callbacks;

    /**
     * Both managers are fetched from the application object at construction, so the application
     * must be set up before this fragment is created.
     */
    public CreateAccountStep2Fragment() {
        countriesManager = RalsaToApplication.getApplication().getCountriesManager();
        sessionManager = RalsaToApplication.getApplication().getSessionManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails at creation rather than later, because the toolbar, next button and back
        // navigation all call into callbacks.
        if (!(getActivity() instanceof Callbacks)) {
            throw new IllegalArgumentException("Activity should implement Callbacks");
        }

        callbacks = (Callbacks) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_create_account_step2, container, false);

        ButterKnife.bind(this, view);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.getSupportActionBar().setTitle(R.string.title_activity_create_account);
        }

        // Back navigation is delegated to the activity rather than handled here.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onBackPressed();
            }
        });

        legacyImageSelector = LegacyImageSelector.create(this, new LegacyImageSelector.Callbacks() {
            @Override
            public void onError(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSelected(Bitmap bitmap) {
                avatarImageChooser.setImageBitmap(bitmap);
            }

            @Override
            public void onDeleted() { }
        });

        // Tapping the avatar either asks for the selector's permissions first or, if they are
        // already held, opens the picker directly; select(false) is used on every path that opens
        // it.
        avatarImageChooser.setCallback(() -> {

            if (!hasPermissions(LegacyImageSelector.permissions)) {
                requestForPermissions(REQ_PERMISSIONS, getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)), LegacyImageSelector.permissions);
            } else {
                legacyImageSelector.select(false);
            }
        });


        // Needs a current session: the access token is passed so the countries manager can load
        // the list for the phone field.
        String ownerToken = sessionManager.current().getAccessToken();
        // Set country list
        countriesManager.setonCountriesUpdated(new CountriesManager.Callbacks() {
            @Override
            public void onCountriesUpdated(List<Country> countryList) {
                phoneText.setCountryList(countryList, "US");
                // The list is applied with "US" as the second argument, and the country spinner
                // stays disabled when FlavourUtil.isAttApp() is true.
                phoneText.setCountrySpinnerEnabled(!FlavourUtil.isAttApp());
            }

            @Override
            public void onCountriesFailed() {
                Timber.e("Failed to get countries");
            }
        }, ownerToken);

        // The inner EditText is looked up inside phoneText so that every edit re-runs the length
        // check below.
        final EditText phoneEditText = phoneText.findViewById(R.id.mobile_phone);
        phoneEditText.addTextChangedListener(mTextWatcher);
        phoneLayout.setHint(R.string.add_phone_number_hint);
        
        return view;
    }

    /**
     * Created with the fragment but only attached in onCreateView, so phoneText and mNextButton
     * are already bound when it fires.
     */
    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Length is rechecked on every keystroke; the next button stays disabled and the error
            // shown until the length is valid again.
            if (!phoneText.isValidPhoneNumberLength()) {
                phoneText.setError(getString(R.string.invalid_phone_number));
                mNextButton.setEnabled(false);
            } else{
                phoneText.setError(null);
                mNextButton.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) { }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded; the selector itself decides whether the request code
        // is one of its own.
        legacyImageSelector.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQ_PERMISSIONS) {
            // The picker opens only when every requested permission was granted; the two string
            // ids are passed for the helper's messages in the denied case.
            if (isAllPermissionsGranted(R.string.permissions_camera_and_photos_are_disabled,
                    R.string.permission_request_profile_picture_message, permissions, grantResults)) {
                legacyImageSelector.select(false);
            }
        }

        // The superclass is still called for all request codes, including this one.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPermissionsGranted() {
        legacyImageSelector.select(false);
    }

    @OnClick(R.id.button_next)
    public void onNext() {
        if (isValidUser()) {
            // An empty string means no picture was chosen; otherwise the bitmap shown in the
            // chooser is encoded as Base64.
            String avatarBase64 = "";
            if (avatarImageChooser.getImageBitmap() != null) {
                avatarBase64 = ImageUploaderUtil.toBase64(avatarImageChooser.getImageBitmap());
            }
            callbacks.onSecondStep(avatarBase64, phoneText.getGsmNumber());
        }
    }

    private boolean isValidUser() {
        // Without a view there are no fields to check, so the user is treated as invalid.
        if (this.getView() == null) {
            return false;
        }

        FormEditText phoneTextEt = this.getView().findViewById(R.id.mobile_phone);
        // Starts from the field's own validity; the parse checks below can only turn it to false,
        // never back to true.
        boolean valid = phoneTextEt.testValidity();
        Timber.i("CreateAccount.isValidUser()=" + valid);

        Phonenumber.PhoneNumber phoneNumber = phoneText.getPhoneNumber();
        String phone =  phoneText.getGsmNumber();
        try {
            // The typed number is parsed with the selected country as default region, and only its
            // national part is kept. For example, 4155550100 with region US gives national number
            // 4155550100, which is checked as ten digits against country code 1. Because the
            // national number is a long, any leading zero is not part of the counted string.
            Phonenumber.PhoneNumber phoneNumberProto = PhoneNumberUtil.getInstance().parse(phone, phoneText.getCurrentCountry());
            phone = "" + phoneNumberProto.getNationalNumber();
            Timber.i("Phone number=[" + phone + "]");
            // The country code comes from phoneText.getPhoneNumber(), not from the parsed result.
            if (TextUtils.isEmpty(phone) || !countriesManager.IsGsmNumberLengthValid(phoneNumber.getCountryCode(), phone)) {
                valid = false;
            }
        } catch (Exception e) {
            Timber.e("Error in isValidUser(): " + e.getMessage());
            valid = false;
        }

        if (!valid) {
            // The error goes on the inner form field, so it shows no matter which check failed.
            phoneTextEt.setError(getString(R.string.invalid_phone_number));
        }

        return valid;
    }
}
