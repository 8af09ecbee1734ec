/*
 * Converts dp to pixels. At density 2.0, 16 dp gives 32 px.
 */
package com.ralsato.ui;

import android.content.Context;

/** Screen measures. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    /** dp converted to pixels at the screen's density. */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
