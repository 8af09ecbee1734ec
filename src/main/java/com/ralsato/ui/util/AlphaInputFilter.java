/*
 * Filters text entering a field so that only characters passing Character.isLetter are kept,
 * whether they are typed or pasted.
 */
package com.ralsato.ui.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * InputFilter that keeps only letters.
 */
public class AlphaInputFilter implements InputFilter {

    /**
     * {@inheritDoc}
     */
    public CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {

        StringBuilder buffer = new StringBuilder();
        for (int i = start; i < end; i++) {
            char myChar = source.charAt(i);
            if (Character.isLetter(myChar)) {
                buffer.append(myChar);
            }
        }

        // Android treats a null return as "accept the input unchanged", so null is returned only
        // when nothing was dropped. For example, "ab1" becomes "ab", while "ab" returns null.
        return buffer.length() == (end - start) ? null : buffer.toString();
    }
}
