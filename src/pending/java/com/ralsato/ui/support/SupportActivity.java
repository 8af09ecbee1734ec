package com.ralsato.ui.support;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the settings issue brings this screen in (then this file goes). */
public class SupportActivity extends AppCompatActivity {
}
