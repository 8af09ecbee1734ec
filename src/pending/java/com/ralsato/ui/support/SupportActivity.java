package com.ralsato.ui.support;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until its issue brings this screen in (then this file goes). */
public class SupportActivity extends AppCompatActivity {
}
