/*
 * Converts density-independent pixels to screen pixels.
 */
package com.ralsato.ui.util;

import android.content.Context;
import android.util.TypedValue;

/** Screen sizes. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** dp in pixels for the screen's density. */
    public static float dpToPixels(Context context, int dp) {
        // For example, 16 dp on a screen of density 2.0 gives 32.0 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
