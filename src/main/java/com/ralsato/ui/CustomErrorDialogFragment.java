/*
 * Shows an error message in a custom layout as a non-cancelable dialog whose OK button calls an
 * optional listener and then closes it. The factories put the message, and optionally an error
 * code or OK button text, into the fragment arguments. The listener and layout id are passed
 * through the constructor instead. onCreateDialog reads the arguments back, prefixes the code onto
 * the message, fills the views found in the layout, and wires the button once the dialog is shown.
 */
package com.ralsato.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralsato.R;
import com.ralsato.framework.api.error.FilipBadRequestError;
import com.ralsato.framework.api.error.FilipErrorList;

public class CustomErrorDialogFragment extends DialogFragment {

    /**
     * Told when OK is pressed, before the dialog is dismissed.
     */
    public interface ErrorDialogListener {
        void onButtonOkClicked();
    }

    /**
     * Argument keys carry the class name as a prefix so they cannot clash with other keys in the
     * bundle.
     */
    private static final String ARG_ERROR_MESSAGE = CustomErrorDialogFragment.class.getName()
            + ".errorMessage";

    private static final String ARG_ERROR_CODE = CustomErrorDialogFragment.class.getName()
            + ".errorCode";

    private static final String ARG_BUTTON_OK_TEXT = CustomErrorDialogFragment.class.getName()
            + ".buttonOkText";

    private Dialog dialog;

    /**
     * The listener and layoutResId live only in fields, not arguments. After the system recreates
     * the fragment through the no-argument constructor, they are null and 0, so no listener fires
     * and the default layout is used.
     */
    private ErrorDialogListener listener;

    private int layoutResId;

    /**
     * Uses the default layout with a caller-chosen OK button label.
     */
    public static CustomErrorDialogFragment newInstance(String errorMessage,
                                                        @StringRes int okBtnResText,
                                                        ErrorDialogListener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_ERROR_MESSAGE, errorMessage);
        args.putInt(ARG_BUTTON_OK_TEXT, okBtnResText);
        CustomErrorDialogFragment fragment =
                new CustomErrorDialogFragment(listener, R.layout.dialog_custom_error);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the default layout and custom_error_dialog_button as the OK label.
     */
    public static CustomErrorDialogFragment newInstance(String errorMessage,
                                                        ErrorDialogListener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_ERROR_MESSAGE, errorMessage);
        args.putInt(ARG_BUTTON_OK_TEXT, R.string.custom_error_dialog_button);
        CustomErrorDialogFragment fragment =
                new CustomErrorDialogFragment(listener, R.layout.dialog_custom_error);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the first error is used, and it is cast to FilipBadRequestError. No button text is
     * stored, so the button keeps the layout's own label. A null or empty list stores no
     * arguments, and the layout's default text shows.
     */
    public static CustomErrorDialogFragment newInstance(FilipErrorList filipErrorList,
                                                        ErrorDialogListener listener,
                                                        int layoutId) {
        Bundle args = new Bundle();

        String errorMessage;
        String errorCode;

        if (filipErrorList != null
                && filipErrorList.getErrors() != null
                && !filipErrorList.getErrors().isEmpty()) {
            FilipBadRequestError filipBadRequestError =
                    (FilipBadRequestError) filipErrorList.getErrors().get(0);
            if (filipBadRequestError != null) {
                errorMessage = filipBadRequestError.getMessage();
                errorCode = filipBadRequestError.getCode();

                args.putString(ARG_ERROR_MESSAGE, errorMessage);
                args.putString(ARG_ERROR_CODE, errorCode);
            }
        }

        CustomErrorDialogFragment fragment =
                new CustomErrorDialogFragment(listener, layoutId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Needed by the framework to recreate the fragment. It leaves listener null and layoutResId 0.
     */
    public CustomErrorDialogFragment() {
    }

    public CustomErrorDialogFragment(
            ErrorDialogListener listener,
            int layoutId) {
        this.listener = listener;
        this.layoutResId = layoutId;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String errorMessage = "";
        String errorCode = "";
        int buttonOkTextId = 0;
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_ERROR_CODE)) {
                errorCode = getArguments().getString(ARG_ERROR_CODE);
            }
            if (getArguments().containsKey(ARG_ERROR_MESSAGE)) {
                errorMessage = getArguments().getString(ARG_ERROR_MESSAGE);
            }
            if (getArguments().containsKey(ARG_BUTTON_OK_TEXT)) {
                buttonOkTextId = getArguments().getInt(ARG_BUTTON_OK_TEXT);
            }

            if (!TextUtils.isEmpty(errorCode)) {
                // Puts the code before the message: code "E42" and message "Bad input" give "E42 |
                // Bad input".
                errorMessage = String.format("%s | %s", errorCode, errorMessage);
            }
        }

        // A layoutResId of 0, as after recreation, falls back to dialog_custom_error.
        final View customErrorView = getLayoutInflater().inflate(
                this.layoutResId != 0 ? this.layoutResId : R.layout.dialog_custom_error,
                null);

        // An empty message keeps whatever text the layout already holds. Views missing from a
        // custom layout are skipped.
        if (!TextUtils.isEmpty(errorMessage)) {
            final TextView tvError = customErrorView.findViewById(R.id.Textview_Message);
            if (tvError != null) {
                tvError.setText(errorMessage);
            }
        }

        final Button btnOk = customErrorView.findViewById(R.id.DialogButtonOk);
        // 0 means no label was supplied, as from the error-list factory, so the layout's label
        // stays.
        if (btnOk != null && buttonOkTextId != 0) {
            btnOk.setText(buttonOkTextId);
        }

        final AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());
        builder.setView(customErrorView);
        builder.setCancelable(false);
        // The DialogFragment setting is needed as well as the builder's, because the fragment
        // applies its own cancelable flag to the dialog it shows. Only the OK button closes it.
        setCancelable(false);

        dialog = builder.create();
        // A transparent window background lets the custom layout's own background and shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The button is looked up and wired once the dialog is shown and its content view is
        // attached.
        dialog.setOnShowListener(dialogInterface -> {
            final Button button = ((AlertDialog) dialog)
                    .findViewById(R.id.DialogButtonOk);
            if (button != null) {
                button.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onButtonOkClicked();
                    }
                    dialog.dismiss();
                });
            }
        });
        return dialog;
    }

}
