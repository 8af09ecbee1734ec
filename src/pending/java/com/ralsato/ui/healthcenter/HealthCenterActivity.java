package com.ralsato.ui.healthcenter;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until its issue brings this screen in (then this file goes). */
public class HealthCenterActivity extends AppCompatActivity {
}
