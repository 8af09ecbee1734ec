package com.ralsato.ui.support;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the settings issue brings the support screen in (then this file goes). */
public class SupportActivity extends AppCompatActivity {
}
