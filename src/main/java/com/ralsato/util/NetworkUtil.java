/*
 * Reads the global airplane-mode setting: a missing setting counts as off, and any nonzero value
 * as on.
 */
package com.ralsato.util;

import android.content.Context;
import android.provider.Settings;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    public static boolean isAirPlaneMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
