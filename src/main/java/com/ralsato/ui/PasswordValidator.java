/*
 * Checks an EditText's password against five rules and reports the first one that fails by
 * overwriting errorMessage with the matching string resource. Only the Context constructor sets
 * context, and isValid needs it for those lookups.
 */
package com.ralsato.ui;

import android.content.Context;
import android.widget.EditText;

import com.andreabaccega.formedittextvalidator.Validator;
import com.ralsato.R;

public class PasswordValidator extends Validator {
    Context context;

    public PasswordValidator(String customErrorMessage) {
        super(customErrorMessage);
    }

    public PasswordValidator(Context context) {
        this(context.getString(R.string.passwords_do_not_match));
        this.context = context;
    }

    @Override
    public boolean isValid(EditText et) {
        String password = et.getText().toString();
        // Rules are tested in this order: digit, length, uppercase, lowercase, special character.
        // For example, "abcdefg1" has a digit and 8 > 7 characters but equals its lowercase form,
        // so it stops at must_contain_uppercase.
        boolean hasNumber = password.matches(".*\\d+.*");
        boolean isCorrectLength = password.length() > 7;
        // Comparing against a case-converted copy counts any cased letter, not just A–Z.
        boolean hasUpper = !password.equals(password.toLowerCase());
        boolean hasLower = !password.equals(password.toUpperCase());
        // Anything other than ASCII letters, digits or a space counts as special. "Abcdefg1"
        // passes the first four rules but fails here.
        boolean hasSpecialChar = !password.matches("[A-Za-z0-9 ]*");

        if (!hasNumber) {
            errorMessage = context.getString(R.string.must_contain_number);
            return false;
        } else if (!isCorrectLength) {
            errorMessage = context.getString(R.string.must_be_correct_length);
            return false;
        } else if (!hasUpper) {
            errorMessage = context.getString(R.string.must_contain_uppercase);
            return false;
        } else if (!hasLower) {
            errorMessage = context.getString(R.string.must_contain_lowercase);
            return false;
        } else if (!hasSpecialChar) {
            errorMessage = context.getString(R.string.must_contain_special_char);
            return false;
        }

        return true;
    }
}
