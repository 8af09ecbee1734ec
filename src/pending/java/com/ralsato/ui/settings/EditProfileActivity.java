package com.ralsato.ui.settings;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the settings issue brings this screen in (then this file goes). */
public class EditProfileActivity extends AppCompatActivity {
}
