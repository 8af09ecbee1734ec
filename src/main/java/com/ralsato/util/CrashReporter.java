package com.ralsato.util;

import com.microsoft.appcenter.crashes.AbstractCrashesListener;

/**
 * The app's listener for AppCenter's crash reports.
 */
public class CrashReporter extends AbstractCrashesListener {
}
