/*
 * Validating text field. The three-argument constructor reads the styled attributes once, turns
 * testType into a library validator and queues it in one AndValidator, with or without an empty
 * check. Code can append more validators through addValidator. testValidity runs the whole chain
 * and shows an error, and a text watcher clears a shown error as soon as the field holds text
 * again.
 */
package com.ralsato.ui.formedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.andreabaccega.formedittextvalidator.AlphaNumericValidator;
import com.andreabaccega.formedittextvalidator.AlphaValidator;
import com.andreabaccega.formedittextvalidator.AndValidator;
import com.andreabaccega.formedittextvalidator.DummyValidator;
import com.andreabaccega.formedittextvalidator.EmailValidator;
import com.andreabaccega.formedittextvalidator.EmptyValidator;
import com.andreabaccega.formedittextvalidator.NotValidator;
import com.andreabaccega.formedittextvalidator.NumericValidator;
import com.andreabaccega.formedittextvalidator.OrValidator;
import com.andreabaccega.formedittextvalidator.PersonFullNameValidator;
import com.andreabaccega.formedittextvalidator.PersonNameValidator;
import com.andreabaccega.formedittextvalidator.PhoneValidator;
import com.andreabaccega.formedittextvalidator.RegexpValidator;
import com.andreabaccega.formedittextvalidator.Validator;
import com.ralsato.R;

/**
 * An EditText that checks its text with the validators its XML attributes name (the form-edittext
 * library's testType, testErrorString, emptyErrorString, emptyAllowed, customRegexp), plus any
 * added in code. The error it shows goes away as soon as the text changes.
 */
public class FormEditText extends AppCompatEditText {

    /**
     * Runs its validators in the order they were enqueued; the XML ones always come first because
     * the constructor adds them.
     */
    private final AndValidator validators = new AndValidator();

    public FormEditText(Context context) {
        this(context, null);
    }

    public FormEditText(Context context, AttributeSet attrs) {
        // Uses the platform's editTextStyle as the default style, so the field looks like an
        // ordinary EditText.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public FormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormEditText);
        try {
            String testError = a.getString(R.styleable.FormEditText_testErrorString);
            String emptyError = a.getString(R.styleable.FormEditText_emptyErrorString);
            // With no testType attribute the value 10 is used, which no case matches, so the test
            // becomes a DummyValidator.
            Validator test = validator(a.getInt(R.styleable.FormEditText_testType, 10), testError,
                    a.getString(R.styleable.FormEditText_customRegexp));
            if (a.getBoolean(R.styleable.FormEditText_emptyAllowed, false)) {
                // Empty text passes the negated empty check, so the Or accepts it. Any other text
                // must pass the test, and the test's message is the one shown.
                addValidator(new OrValidator(test.getErrorMessage(), new NotValidator(null, new EmptyValidator(null)), test));
            } else {
                // The empty check comes first, so blank text reports the empty message instead of
                // the test's. The app's default message is used when emptyErrorString is absent.
                addValidator(new EmptyValidator(emptyError != null ? emptyError : context.getString(R.string.error_field_must_not_be_empty)));
                addValidator(test);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if building a validator
            // throws.
            a.recycle();
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text clears the error, so deleting all the text keeps it shown.
                if (!TextUtils.isEmpty(s) && getError() != null) {
                    setError(null);
                }
            }
        });
    }

    /** The validator of a testType value, as the library numbers them. */
    private Validator validator(int testType, String error, String regexp) {
        Context c = getContext();
        switch (testType) {
            case 0:
                // Case 0 takes the customRegexp attribute and uses testErrorString with no
                // fallback message.
                return new RegexpValidator(error, regexp);
            case 1:
                // Cases with a fallback use testErrorString when it is set, else the app's message
                // for that check.
                return new NumericValidator(or(error, c.getString(R.string.error_only_numeric_digits_allowed)));
            case 2:
                return new AlphaValidator(or(error, c.getString(R.string.error_only_standard_letters_are_allowed)));
            case 3:
                return new AlphaNumericValidator(or(error, c.getString(R.string.error_this_field_cannot_contain_special_character)));
            case 4:
                return new EmailValidator(or(error, c.getString(R.string.error_email_address_not_valid)));
            case 6:
                return new PhoneValidator(or(error, c.getString(R.string.error_phone_not_valid)));
            case 12:
                return new PersonNameValidator(or(error, c.getString(R.string.error_notvalid_personname)));
            case 13:
                return new PersonFullNameValidator(or(error, c.getString(R.string.error_notvalid_personfullname)));
            default:
                // Any number not listed, such as 5 or the default 10, gives a validator that
                // accepts everything.
                return new DummyValidator();
        }
    }

    private static String or(String error, String fallback) {
        return error != null ? error : fallback;
    }

    public void addValidator(Validator validator) {
        // Appended after the XML validators, so its message shows only when those pass.
        validators.enqueue(validator);
    }

    /** Checks the text; when it fails, shows the first failing validator's message on the field. */
    public boolean testValidity() {
        boolean valid = validators.isValid(this);
        // A failure with no message leaves the field's current error as it is.
        if (!valid && validators.hasErrorMessage()) {
            setError(validators.getErrorMessage());
        }
        return valid;
    }
}
