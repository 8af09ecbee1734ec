/*
 * Hosts the child-profile form fragment during registration, checks its fields when saving, builds
 * a ChildProfile from the form plus the registration device's names, and sends it through
 * DeviceService. On success it jumps to registration step 7. Validation and form reading look up
 * views by id from the activity, so they rely on the fragment's layout being attached when onSave
 * is called.
 */
package com.ralsato.ui.createaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralsato.BaseRegistrationActivity;
import com.ralsato.ImageUploaderUtil;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.model.ChildProfile;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.ui.formedittext.FormEditText;
import com.ralsato.ui.view.ImageChooser;

public class ChildProfileActivity extends BaseRegistrationActivity {

    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_child_profile);

        getSupportFragmentManager().beginTransaction()
            .replace(R.id.contentFragment, new ChildProfileFragment()).commit();
    }

    private boolean isValidProfile() {
        FormEditText relationship = findViewById(R.id.relationship);
        FormEditText parentName = findViewById(R.id.parentName);

        boolean isValid = true;
        // testValidity runs before isValid is checked, so every field is tested and can show its
        // own error even after an earlier field has failed.
        for (FormEditText field : new FormEditText[]{relationship, parentName}) {
            if (!field.testValidity() || !isValid) {
                isValid = false;
            }
        }

        ImageChooser profile_picker = findViewById(R.id.profile_picker);
        // A missing photo also fails validation; invalidate asks the chooser to redraw.
        if (profile_picker.getImageBitmap() == null) {
            profile_picker.invalidate();
            isValid = false;
        }

        return isValid;
    }

    public ChildProfile createChildProfileFromForm() {
        // The registration device must be set on the application, because its names are copied
        // into the profile here and its id is used in save.
        Device device = ((RalsaToApplication) getApplication()).getRegistrationDevice();

        FormEditText relationship = findViewById(R.id.relationship);
        FormEditText parentName = findViewById(R.id.parentName);
        FormEditText language = findViewById(R.id.language);

        RadioGroup genderRG = findViewById(R.id.gender_radio);
        ImageChooser profilePhoto = findViewById(R.id.profile_picker);

        ChildProfile dto = new ChildProfile();
        if (((RadioButton) genderRG.findViewById(R.id.radio_male)).isChecked()) {
            // Boy
            dto.setGender(1);
        } else if (((RadioButton) genderRG.findViewById(R.id.radio_female)).isChecked()) {
            // Girl
            dto.setGender(2);
        } else {
            // When neither radio is checked the gender becomes 0, so the profile is still sent
            // without one.
            dto.setGender(0);
        }

        // When reached through onSave, validation has already ensured the bitmap is not null.
        dto.setPhoto(ImageUploaderUtil.toBase64(profilePhoto.getImageBitmap()));
        dto.setRelationship(relationship.getText().toString());
        dto.setCalledByChild(parentName.getText().toString());
        // The child's names come from the registration device, not from this form.
        dto.setFirstName(device.getFirstName());
        dto.setLastName(device.getLastName());
        dto.setUpdate(true);
        return dto;
    }

    public void onSave(View view) {
        if (isValidProfile()) {
            save();
        }
    }

    private void save() {
        Device device = ((RalsaToApplication) getApplication()).getRegistrationDevice();
        ChildProfile profile = createChildProfileFromForm();

        mCompositeDisposable.add(
            deviceService.updateChildProfile(device.getId(), profile)
                .subscribe(data -> {
                    final Bundle extras = Bundle.EMPTY;
                    // Goes directly to step 7 with no extras instead of calling nextStep.
                    goToStep(7, extras);
                }));
    }
}
