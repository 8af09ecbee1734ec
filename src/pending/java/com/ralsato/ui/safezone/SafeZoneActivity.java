package com.ralsato.ui.safezone;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the safe zones issue brings this screen in (then this file goes). */
public class SafeZoneActivity extends AppCompatActivity {

    public static final String EXTRA_DEVICE = "device";
}
