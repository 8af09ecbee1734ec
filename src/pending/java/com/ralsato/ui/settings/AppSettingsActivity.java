package com.ralsato.ui.settings;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until its issue brings this screen in (then this file goes). */
public class AppSettingsActivity extends AppCompatActivity {
}
