/*
 * Checks the fields, then logs in. On success it starts the session with the returned data before
 * fetching the user. If fetching the user fails, the session is destroyed again, so no half
 * signed-in state stays. Subscriptions sit in a CompositeDisposable that is cleared with the view,
 * so late answers don't reach a released binding. The create-account link closes the dialog and
 * sends the host, which must be a BaseRegistrationActivity, to step 0.
 */
package com.ralsato.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ralsato.BaseRegistrationActivity;
import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.databinding.DialogLoginBinding;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.user.User;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Signs in with email and password: starts the session, keeps the user, then hands over to
 * MainActivity, which routes on. A refusal shows the server's message in the dialog.
 */
public class LoginDialogFragment extends DialogFragment {

    /** The version ConfirmEmailActivity signs in with. */
    private static final String APP_VERSION = "1.1.0.654";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private DialogLoginBinding binding;

    public static LoginDialogFragment newInstance() {
        return new LoginDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogLoginBinding.inflate(inflater, container, false);
        binding.emailSignInButton.setOnClickListener(v -> signIn());
        binding.TextViewCreateAccount.setOnClickListener(v -> {
            dismiss();
            ((BaseRegistrationActivity) requireActivity()).goToStep(0, Bundle.EMPTY);
        });
        // The forgot-password button stays without an action: the server has no password-reset call.
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart, once the dialog and its window exist. The width fills the screen
        // and the height fits the content.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void signIn() {
        String email = binding.email.getText().toString().trim();
        // The password check runs first and always, so it is checked even when the email is empty.
        boolean valid = binding.password.testValidity();
        if (email.isEmpty()) {
            binding.email.setError(getString(R.string.error_field_required));
            valid = false;
        }
        if (!valid) {
            return;
        }
        // Clears an earlier failure message. Disabling the button stops a second press from
        // starting another login while one is running.
        showError(null);
        binding.emailSignInButton.setEnabled(false);
        SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();
        int whiteLabelId = getResources().getInteger(R.integer.white_label_id);
        disposables.add(RalsaToApplication.getServiceComponent().getAccountService()
                .login(whiteLabelId, email, binding.password.getText().toString(), APP_VERSION)
                .subscribe(response -> {
                    // An answer that arrives but is unsuccessful shows the server's message. A
                    // network or parsing error lands in the last handler and shows a generic text.
                    if (!response.isSuccessful()) {
                        failed(response.getMessage());
                        return;
                    }
                    sessionManager.start(response.getData());
                    disposables.add(RalsaToApplication.getServiceComponent().getUserService().getUserV2()
                            .subscribe(this::signedIn, e -> {
                                sessionManager.destroy();
                                failed(BaseResponse.Companion.tryParsingApiError(e).getMessage());
                            }));
                }, e -> failed(getString(R.string.toast_something_went_wrong))));
    }

    private void signedIn(User user) {
        // Stores the user in the session, then restarts the task at MainActivity, so the login
        // screens leave the back stack.
        RalsaToApplication.getApplication().getSessionManager().setUser(user);
        Intent main = new Intent(requireContext(), MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        requireActivity().finish();
    }

    private void failed(String message) {
        // Re-enables the button so the user can try again.
        binding.emailSignInButton.setEnabled(true);
        showError(message);
    }

    private void showError(String message) {
        binding.TextViewLoginError.setText(message);
        // A null or empty message hides the line, so showError(null) clears it.
        binding.TextViewLoginError.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose, because the fragment may create its view again and keep using
        // the same container.
        disposables.clear();
        binding = null;
        super.onDestroyView();
    }
}
