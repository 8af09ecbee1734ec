package com.ralsato;

import android.telephony.PhoneNumberFormattingTextWatcher;

/** Formats a phone number as it is typed. */
public class FilipPhoneNumberFormattingTextWatcher extends PhoneNumberFormattingTextWatcher {
}
