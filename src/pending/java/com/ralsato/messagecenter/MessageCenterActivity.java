package com.ralsato.messagecenter;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the notification center's issue brings this screen in (then this file goes). */
public class MessageCenterActivity extends AppCompatActivity {

    public static final String ARG_DEVICE = "device";
}
