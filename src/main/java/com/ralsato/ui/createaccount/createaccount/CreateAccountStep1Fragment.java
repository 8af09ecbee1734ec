/*
 * Collects the first registration step: first and last name, email, password with confirmation,
 * and acceptance of the terms. A shared TextWatcher enables Next only while all five text fields
 * are non-empty. onNext checks the email and password formats and the match, then isValidUser
 * checks each FormEditText and the terms switch. Only when every check passes does
 * createUserFromForm build a User, clear the form and pass it to the host through
 * Callbacks.onFirstStep.
 */
package com.ralsato.ui.createaccount.createaccount;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralsato.R;
import com.ralsato.framework.api.AccountApi;
import com.ralsato.framework.model.user.User;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.formedittext.FormEditText;
import com.ralsato.ui.util.AlphaInputFilter;

import timber.log.Timber;

public class CreateAccountStep1Fragment extends BaseFragment {
    @BindView(R.id.first_name)
    FormEditText firstNameEt;
    @BindView(R.id.last_name)
    FormEditText lastNameEt;
    @BindView(R.id.email_address)
    FormEditText emailAddressEt;
    @BindView(R.id.password)
    FormEditText passwordEt;
    @BindView(R.id.confirm_password)
    FormEditText confirmPasswordEt;
    @BindView(R.id.button_next)
    Button mNextButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cb_terms_and_policy)
    SwitchCompat mTermsAndPolicyCb;
    @BindView(R.id.tv_terms_and_policy)
    TextView mTermsAndPolicyTv;

    private Callbacks callbacks;
    private AccountApi accountApi;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast when the host doesn't implement Callbacks, so the cast below cannot fail.
        if (!(getActivity() instanceof Callbacks))
            throw new IllegalArgumentException("Activity should implement Callbacks");

        callbacks = (Callbacks) getActivity();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_account_step1, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The fragment's own toolbar becomes the activity's action bar, so the host must be an
        // AppCompatActivity.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.getSupportActionBar().setTitle(R.string.title_activity_create_account);
        }

        // The up arrow goes through the activity's back logic, which tracks the step index, rather
        // than popping the fragment directly.
        toolbar.setNavigationOnClickListener(view1 -> callbacks.onBackPressed());

        firstNameEt.setFilters(new InputFilter[] {new AlphaInputFilter()});
        lastNameEt.setFilters(new InputFilter[] {new AlphaInputFilter()});

        // mTextWatcher is a field set at construction, so it already exists here even though it is
        // declared further down.
        firstNameEt.addTextChangedListener(mTextWatcher);
        lastNameEt.addTextChangedListener(mTextWatcher);
        emailAddressEt.addTextChangedListener(mTextWatcher);
        passwordEt.addTextChangedListener(mTextWatcher);
        confirmPasswordEt.addTextChangedListener(mTextWatcher);

        // Only checking the switch clears the error and temporary focusability left by
        // isValidUser; unchecking does nothing until Next is pressed again.
        mTermsAndPolicyCb.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                setTermsPolicyChecked();
            }
        });

        final String terms = getString(R.string.create_acc_terms);
        final String policy = getString(R.string.create_acc_policy);
        String termsAndPolicy = getString(R.string.create_acc_terms_and_policy);

        SpannableString spannableString = new SpannableString(termsAndPolicy);

        ClickableSpan clickableTerms = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openLink(getString(R.string.terms_of_services_url, getResources().getInteger(R.integer.operator_id)));
            }
        };

        ClickableSpan clickablePolicy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openLink(getString(R.string.privacy_policy));
            }
        };

        // Each span covers the first occurrence of its phrase in the combined label; a 5-character
        // terms phrase at index 11 gets span 11 to 16. If a phrase is missing, indexOf returns -1
        // and setSpan throws, so the three strings must agree in every translation.
        spannableString.setSpan(clickableTerms,
                termsAndPolicy.indexOf(terms),
                termsAndPolicy.indexOf(terms) + terms.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickablePolicy,
                termsAndPolicy.indexOf(policy),
                termsAndPolicy.indexOf(policy) + policy.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTermsAndPolicyTv.setText(spannableString);
        // Without LinkMovementMethod the text view would not pass taps to the ClickableSpans.
        mTermsAndPolicyTv.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    private void openLink(String link) {
        // startActivity throws ActivityNotFoundException if no installed app can open the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }

    /**
     * Undoes the focus and error state that isValidUser puts on the switch when it is unchecked.
     */
    private void setTermsPolicyChecked() {
        mTermsAndPolicyCb.clearFocus();
        mTermsAndPolicyCb.setFocusable(false);
        mTermsAndPolicyCb.setFocusableInTouchMode(false);
        mTermsAndPolicyCb.setError(null);
    }

    @OnClick(R.id.button_next)
    public void onNext() {
        // All three checks run and set or clear their errors before any decision, so every problem
        // shows at once. Only the email is trimmed; password and confirmation are compared exactly
        // as typed.
        boolean isEmailValid = isEmailValid(emailAddressEt.getText().toString().trim());
        boolean isPasswordValid = isPasswordValid(passwordEt.getText().toString());
        boolean passwordConfirmationMatch = confirmPasswordEt.getText().toString().equals(passwordEt.getText().toString());

        // Set an error if it is not valid.
        if (!isEmailValid) {
            emailAddressEt.setError(this.getString(R.string.error_invalid_email));
        } else {
            emailAddressEt.setError(null);
        }

        if (!isPasswordValid) {
            passwordEt.setError(this.getString(R.string.error_invalid_password));
        } else {
            passwordEt.setError(null);
        }

        if (!passwordConfirmationMatch) {
            confirmPasswordEt.setError(this.getString(R.string.passwords_do_not_match));
        } else {
            confirmPasswordEt.setError(null);
        }

        // Only continue to the next step if the fields are valid
        if (isEmailValid && isPasswordValid && passwordConfirmationMatch) {
            if (isValidUser()) {
                hideKeyboard();

                User user = createUserFromForm();

                callbacks.onFirstStep(user);
            } else {
                Timber.i("Invalid user");
            }
        }
    }

    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (getActivity() == null) return;
            boolean isFilledFirstName = firstNameEt.getText().length() > 0;
            boolean isFilledLastName = lastNameEt.getText().length() > 0;
            boolean isFilledConfirmPassword = confirmPasswordEt.getText().length() > 0;
            boolean isFilledEmailId = emailAddressEt.getText().length() > 0;
            boolean isPasswordEntered = passwordEt.getText().length() > 0;

            // Recomputed from all five fields on every change, so clearing them in
            // createUserFromForm disables the button again.
            mNextButton.setEnabled(isFilledFirstName && isFilledLastName
                    && isFilledConfirmPassword && isFilledEmailId && isPasswordEntered);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Validate the form fields.
     */
    private boolean isValidUser() {
        View view = getView();
        if (view == null) return false;

        boolean valid = true;

        FormEditText[] allFields = {firstNameEt, lastNameEt, emailAddressEt, passwordEt};
        for (FormEditText field : allFields) {
            // testValidity comes first so it runs on every field and each one shows its error even
            // after an earlier failure; valid && testValidity would stop at the first failure. The
            // confirmation field is not in this list.
            valid = field.testValidity() && valid;
        }

        if (!mTermsAndPolicyCb.isChecked()) {
            // Focus moves to the switch only when every field passed, so a field error keeps
            // focus. The switch is focusable just long enough to show its error, and the listener
            // removes focusability again when focus leaves.
            if (valid) {
                mTermsAndPolicyCb.setFocusable(true);
                mTermsAndPolicyCb.setFocusableInTouchMode(true);
                mTermsAndPolicyCb.requestFocus();
            }
            mTermsAndPolicyCb.setError(getString(R.string.create_acc_terms_error));
            mTermsAndPolicyCb.setOnFocusChangeListener((v, hasFocus) -> {
                if (!hasFocus) {
                    mTermsAndPolicyCb.setFocusable(false);
                    mTermsAndPolicyCb.setFocusableInTouchMode(false);
                }
            });
            valid = false;
        } else {
            setTermsPolicyChecked();
        }

        if (!valid) {
            return false;
        }

        return true;
    }

    private boolean isEmailValid(String email) {
        return email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    private boolean isPasswordValid(String password) {
        // Lookaheads require a digit, a lowercase letter, an uppercase letter and a symbol or
        // underscore, no whitespace, and at least 8 characters: Abcdef1! passes, abcdef1! fails
        // for lack of an uppercase letter.
        return password.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[\\W_])(?=\\S+$).{8,}$");
    }


    private User createUserFromForm() {
        User user = new User();

        user.setFirstName(firstNameEt.getText().toString());
        user.setLastName(lastNameEt.getText().toString());
        // Lowercasing uses the default locale; names and password are stored as typed.
        String cleanedEmail = emailAddressEt.getText().toString()
                .trim() // Remove surrounding white space.
                .replace("\n", "") // Remove new lines.
                .toLowerCase();
        user.setEmail(cleanedEmail);
        user.setPassword(passwordEt.getText().toString());

        // Values are read into the User before the fields are cleared; each clear fires the
        // TextWatcher and leaves Next disabled.
        passwordEt.getText().clear();
        confirmPasswordEt.getText().clear();
        firstNameEt.getText().clear();
        lastNameEt.getText().clear();
        emailAddressEt.getText().clear();

        return user;
    }

}
