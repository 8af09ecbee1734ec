/*
 * Child-profile form fragment: it sets up the toolbar, applies the unit type from app preferences
 * to the height/weight view, wires up a profile photo picker, and prefills texts and the photo
 * from the registration device. Choosing a photo first checks the selector's permissions. If any
 * are missing it requests them under REQ_PERMISSIONS; when they are granted, either the permission
 * result or onPermissionsGranted opens the selector. The selector's result comes back through
 * onActivityResult, and its callback puts the bitmap into the ImageChooser, which the hosting
 * activity reads when it saves.
 */
package com.ralsato.ui.createaccount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.ralsato.ImageUploaderUtil;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.LegacyImageSelector;
import com.ralsato.ui.formedittext.FormEditText;
import com.ralsato.ui.view.ImageChooser;
import com.ralsato.ui.view.heightweight.HeightWeight;

public class ChildProfileFragment extends BaseFragment {

    /**
     * Request code that onRequestPermissionsResult matches to tell the photo permission request
     * apart from others.
     */
    private static final int REQ_PERMISSIONS = 7200;

    private AppPreferencesManager appPreferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();

    /**
     * Inflated root kept so that populateFields can find its views after onCreateView has inflated
     * them.
     */
    private View view;
    private TextView text;
    private DialogFragment picker;

    private LegacyImageSelector legacyImageSelector;
    private ImageChooser imageChooser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.view = inflater.inflate(R.layout.fragment_onboarding_child_profile, container, false);


        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.getSupportActionBar().setTitle(R.string.title_activity_child_profile);
        }


        RalsaToApplication application = (RalsaToApplication) getActivity().getApplication();

        HeightWeight heightWeight = view.findViewById(R.id.height_weight);
        heightWeight.setUnitType(this.appPreferencesManager.getUnits());

        imageChooser = (ImageChooser) view.findViewById(R.id.profile_picker);
        // A new selector is created each time the view is created; its callbacks write into the
        // imageChooser field assigned just above.
        legacyImageSelector = LegacyImageSelector.create(this, new LegacyImageSelector.Callbacks() {
            @Override
            public void onSelected(Bitmap bitmap) {
                imageChooser.setImageBitmap(bitmap);
            }

            @Override
            public void onDeleted() {
            }

            @Override
            public void onError(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });

        imageChooser.setCallback(new ImageChooser.Callback() {
            @Override
            public void choose() {
                // Without every selector permission, a request with an explanatory message is made
                // instead of opening the picker.
                if (!hasPermissions(LegacyImageSelector.permissions)) {
                    requestForPermissions(REQ_PERMISSIONS, getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)), LegacyImageSelector.permissions);
                } else {
                    legacyImageSelector.select(false);
                }
            }
        });

        // Must run after imageChooser is assigned, since the photo prefill posts to it.
        populateFields();

        return this.view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQ_PERMISSIONS) {
            // The selector opens only when isAllPermissionsGranted reports that all requested
            // permissions were granted.
            if (isAllPermissionsGranted(R.string.permissions_camera_and_photos_are_disabled, R.string.permission_request_profile_picture_message, permissions, grantResults)) {
                legacyImageSelector.select(false);
            }
        }
        // super is called for every request code, including after this one has been handled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPermissionsGranted() {
        legacyImageSelector.select(false);
    }

    private void populateFields() {

        RalsaToApplication application = (RalsaToApplication) getActivity().getApplication();
        Device device = application.getRegistrationDevice();
        final FormEditText relationship = this.view.findViewById(R.id.relationship);
        final FormEditText parentName = this.view.findViewById(R.id.parentName);
        final TextView pleaseFillIn = this.view.findViewById(R.id.pleaseFillIn);
        final TextView title = this.view.findViewById(R.id.title);
        final FormEditText language = this.view.findViewById(R.id.language);

        // The views are looked up first, but with no registration device nothing is prefilled and
        // the layout defaults remain.
        if (device == null)
            return;

        if (title != null) {
            // Each string is formatted with the device's first name; for example a first name Sam
            // is substituted into the title's format placeholder.
            title.setText(String.format(getResources().getString(R.string.fill_in_your_childs_profile), device.getFirstName()));
        }

        if (relationship != null) {
            relationship.setHint(String.format(getResources().getString(R.string.your_relationship_to_your_child), device.getFirstName()));
        }

        if (parentName != null) {
            parentName.setHint(String.format(getResources().getString(R.string.what_does_your_child_call_you), device.getFirstName()));
        }

        if (pleaseFillIn != null) {
            pleaseFillIn.setText(String.format(getResources().getString(R.string.if_something_happens), device.getFirstName()));
        }

        if (language != null) {
            language.setHint(String.format(getResources().getString(R.string.language), device.getFirstName()));
        }

        // A null photo leaves the chooser empty, and the save check in the activity will then fail
        // until one is picked.
        String photo = device.getPhoto();
        if (photo != null) {
            Bitmap bitmap = ImageUploaderUtil.toBitmap(photo);
            // Posting defers setting the bitmap until the chooser's message queue runs it, after
            // onCreateView has returned the view.
            imageChooser.post(new Runnable() {
                @Override
                public void run() {
                    imageChooser.setImageBitmap(bitmap);
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded, so the selector itself has to recognise its own
        // request codes.
        legacyImageSelector.handleActivityResult(requestCode, resultCode, data);
    }

    public void showDatePickerDialog() {
        picker.show(getChildFragmentManager(), "datePicker");
    }

}
