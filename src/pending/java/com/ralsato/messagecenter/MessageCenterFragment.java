package com.ralsato.messagecenter;

import androidx.fragment.app.Fragment;

/** Placeholder until the notification-center (settings) issue brings this screen in (then this file goes). */
public class MessageCenterFragment extends Fragment {

    public static final String EXTRA_DEVICES = "com.ralsato.service.extra.devices";
}
