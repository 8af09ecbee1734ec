package com.ralsato.ui.video;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the video calls issue brings this screen in (then this file goes). */
public class VideoCallReceiveActivity extends AppCompatActivity {
}
