/*
 * Answers flavour checks with constants, so the first check always passes and the second never
 * does, whatever the build.
 */
package com.ralsato.util;

public class FlavourUtil {
    private static final String BUILD_TYPE_ATT = "att";
    private static final String BUILD_TYPE_ORBIC = "orbic";

    public static boolean isAttApp() {
        return true;
    }

    public static boolean isOrbicApp() {
        return false;
    }

}
