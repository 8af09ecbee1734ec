package com.ralsato.ui.settings;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the contacts issue brings this screen in (then this file goes). */
public class ContactListActivity extends AppCompatActivity {

    public static final String EXTRA_DEVICE = ContactListActivity.class.getName() + ".theDevice";
}
