/*
 * Static time-zone helper; the private constructor prevents instances.
 */
package com.ralsato.framework.util;

import java.util.TimeZone;

public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * The offset of this device's time zone from UTC now, in minutes (daylight saving included).
     */
    public static int currentTimeZoneOffset() {
        // getOffset gives milliseconds: UTC+02:00 gives 7200000 / 60000 = 120, and UTC-05:00 gives
        // -300.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }
}
