/*
 * Collects the current password, a new one and its repeat, checks them locally, then sends the
 * pair to UserService.changePassword and closes on success. onCreate sets up the toolbar, binds
 * the form and hooks the save button to save. save runs isValid first, so nothing reaches the
 * service while any field fails. The request's disposable goes into mCompositeDisposable from
 * BaseActivity, together with the screen's other subscriptions.
 */
package com.ralsato.ui.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.databinding.FragmentChangePasswordBinding;
import com.ralsato.framework.model.user.UserPassword;
import com.ralsato.framework.service.UserService;
import com.ralsato.ui.BaseActivity;
import com.ralsato.ui.PasswordValidator;

/**
 * Changes the signed-in user's password: the current one, a new one that passes PasswordValidator,
 * and the same again.
 */
public class ChangePasswordActivity extends BaseActivity {

    /**
     * Fetched from the application's service component when the activity instance is constructed,
     * before onCreate runs.
     */
    private final UserService userService = RalsaToApplication.getServiceComponent().getUserService();
    private FragmentChangePasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.edit_profile_change_password);
        toolbar.setNavigationOnClickListener(v -> finish());

        // The form is already inflated inside the activity layout, so its binding is bound to the
        // existing change_password_form view rather than inflated anew.
        binding = FragmentChangePasswordBinding.bind(findViewById(R.id.change_password_form));
        // Only the new password gets PasswordValidator; the old password is checked only by the
        // rules its own field already carries.
        binding.password.addValidator(new PasswordValidator(this));
        findViewById(R.id.change_password_save).setOnClickListener(v -> save());
    }

    private boolean isValid() {
        boolean valid = binding.oldPassword.testValidity();
        // &= rather than && so the new password is still tested, and shows its own error, even
        // when the old one fails.
        valid &= binding.password.testValidity();
        // TextUtils.equals compares the text contents and treats two nulls as equal. For example,
        // "abc1" against "abc2" fails here even when both pass the validator.
        if (!TextUtils.equals(binding.password.getText(), binding.confirmPassword.getText())) {
            binding.confirmPassword.setError(getString(R.string.passwords_do_not_match));
            valid = false;
        }
        return valid;
    }

    private void save() {
        if (!isValid()) {
            return;
        }
        // The button is disabled while the request runs so a second tap can't send it again; it is
        // re-enabled when a response arrives.
        findViewById(R.id.change_password_save).setEnabled(false);
        mCompositeDisposable.add(userService.changePassword(new UserPassword(
                        binding.oldPassword.getText().toString(), binding.password.getText().toString()))
                .subscribe(response -> {
                    findViewById(R.id.change_password_save).setEnabled(true);
                    if (response.isSuccessful()) {
                        Toast.makeText(this, R.string.change_password_done, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // A refused change shows the server's message on the current-password
                        // field, whatever the actual cause.
                        binding.oldPassword.setError(response.getMessage());
                    }
                }));
    }
}
