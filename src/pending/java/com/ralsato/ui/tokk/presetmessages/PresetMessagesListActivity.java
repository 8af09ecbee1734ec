package com.ralsato.ui.tokk.presetmessages;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the messages issue brings this screen in (then this file goes). */
public class PresetMessagesListActivity extends AppCompatActivity {

    public static String ARG_DEVICE = "device";
}
