/*
 * Builds an AlertDialog around a caller's layout, which must contain views with ids Ok and Cancel,
 * and reports the press through Callbacks set by the host. The layout id travels in the arguments
 * so the fragment can be recreated. The callbacks are a plain field set after newInstance.
 */
package com.ralsato.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralsato.R;

/**
 * A dialog made of a given layout whose buttons Ok and Cancel answer through Callbacks. A modal one
 * can't be dismissed by back or a tap outside.
 */
public class CommonDialogFragment extends DialogFragment {

    public interface Callbacks {
        void Confirmed();

        void Cancelled();
    }

    private static final String ARG_LAYOUT = "layout";

    /**
     * This is a field, not an argument. After recreation it is null until the host sets it again,
     * and button presses then only dismiss the dialog.
     */
    private Callbacks callbacks;

    public static CommonDialogFragment newInstance(int layoutRes) {
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT, layoutRes);
        CommonDialogFragment fragment = new CommonDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setModal(boolean modal) {
        setCancelable(!modal);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(requireArguments().getInt(ARG_LAYOUT), null);
        // Dismiss runs first, so the dialog is already closing when the callback acts.
        view.findViewById(R.id.Ok).setOnClickListener(v -> {
            dismiss();
            if (callbacks != null) {
                callbacks.Confirmed();
            }
        });
        view.findViewById(R.id.Cancel).setOnClickListener(v -> {
            dismiss();
            if (callbacks != null) {
                callbacks.Cancelled();
            }
        });
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }
}
