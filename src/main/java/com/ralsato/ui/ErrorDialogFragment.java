/*
 * Builds one message from the server error list passed in the arguments, one error per line, with
 * an OK button. The list is stored as a Serializable argument, so recreation keeps it. The hosting
 * activity hears of the dismissal only if it implements ErrorDialogListener.
 */
package com.ralsato.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralsato.R;
import com.ralsato.framework.api.error.FilipBadRequestError;
import com.ralsato.framework.api.error.FilipErrorList;

/** Shows the server's errors; its host, an ErrorDialogListener, hears when it is closed. */
public class ErrorDialogFragment extends DialogFragment {

    public interface ErrorDialogListener {
        void onDialogDismiss();
    }

    private static final String ARG_ERRORS = "errors";

    public static ErrorDialogFragment newInstance(FilipErrorList errors) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ERRORS, errors);
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FilipErrorList errors = (FilipErrorList) requireArguments().getSerializable(ARG_ERRORS);
        StringBuilder message = new StringBuilder();
        // A missing list gives an empty message.
        if (errors != null) {
            for (FilipBadRequestError error : errors.getErrors()) {
                // A newline goes only between messages. Errors "a" and "b" give "a\nb", with no
                // trailing break.
                message.append(message.length() > 0 ? "\n" : "").append(error.getMessage());
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, null)
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss also runs on back or a tap outside, so the listener hears of every kind of
        // close. A host that isn't a listener gets no call.
        if (getActivity() instanceof ErrorDialogListener) {
            ((ErrorDialogListener) getActivity()).onDialogDismiss();
        }
    }
}
