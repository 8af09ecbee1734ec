package com.ralsato.ui.profile;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the device profile issue brings this screen in (then this file goes). */
public class ChildProfileActivity extends AppCompatActivity {

    public static final String EXTRA_DEVICE = "device";
    public static final String EXTRA_DEVICE_REMOVED = "DeviceRemoved";
}
