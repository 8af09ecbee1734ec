package com.ralsato.ui.locationhistory;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the location history issue brings this screen in (then this file goes). */
public class LocationHistoryActivity extends AppCompatActivity {
}
