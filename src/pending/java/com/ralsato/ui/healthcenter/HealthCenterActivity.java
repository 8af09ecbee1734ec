package com.ralsato.ui.healthcenter;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the health issue brings this screen in (then this file goes). */
public class HealthCenterActivity extends AppCompatActivity {
}
