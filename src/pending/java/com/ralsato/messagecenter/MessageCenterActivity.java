package com.ralsato.messagecenter;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the notification center (settings) issue brings this screen in (then this file goes). */
public class MessageCenterActivity extends AppCompatActivity {
}
