package com.ralsato.ui.message;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the messages issue brings this screen in (then this file goes). */
public class MessageActivity extends AppCompatActivity {
}
