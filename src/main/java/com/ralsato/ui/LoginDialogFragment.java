package com.ralsato.ui;

import androidx.fragment.app.DialogFragment;

public class LoginDialogFragment extends DialogFragment {

    public static LoginDialogFragment newInstance() {
        return new LoginDialogFragment();
    }
}
