package com.ralsato.ui.createaccount.adddevice;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andreabaccega.formedittextvalidator.AndValidator;
import com.andreabaccega.formedittextvalidator.RegexpValidator;
import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.formedittext.FormEditText;

import timber.log.Timber;

/**
 * Collects an 8-character activation code split across two 4-character fields. The Next button is
 * enabled only when the first field passes its validator and the combined code is exactly 8
 * characters.
 */
public class EnterCodeFragment extends Fragment {

    /**
     * Center message title.
     */
    @BindView(R.id.enter_code_title)
    TextView mTitle;

    /**
     * Activation code fields.
     */
    @BindView(R.id.telefonicaActivationCode1)
    FormEditText mtelefonicaActivationCode1;

    @BindView(R.id.telefonicaActivationCode2)
    FormEditText mtelefonicaActivationCode2;

    /**
     * Toggle next button.
     */
    @BindView(R.id.ContinueButton)
    Button mNextButton;

    private Device device;

    /**
     * This key is shared by newInstance and onCreate, so both must use the same string.
     */
    private static final String ARG_DEVICE = "Device";


    /**
     * Construct fragment.
     *
     * @param device The device to pass in.
     */
    public static EnterCodeFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, device);

        EnterCodeFragment fragment = new EnterCodeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires construction through newInstance. A fragment created otherwise has no arguments
        // bundle, and this line fails.
        this.device = (Device) getArguments().get(ARG_DEVICE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pans instead of resizing while the code fields are shown. onDestroy puts the window back
        // to resize mode, because the setting belongs to the whole activity window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Manage state for activation code retrieval.
     */
    interface EnterCodeStateInterface {
        String getCode();

        FormEditText getField();

        void show();
    }

    public EnterCodeStateInterface state;

    public EnterCodeStateInterface getState() {
        return state;
    }

    /**
     * One watcher is attached to both fields, so an edit in either one recomputes whether Next is
     * enabled.
     */
    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text changes can arrive after the fragment is detached. The check skips them because
            // resources and the window are reached through the activity.
            if (getActivity() != null) {
                int color = getActivity().getColor(R.color.button_disable_state);

                // revalidate to make sure that no errors are set
                boolean activationCodeEntered = state.getField().testValidity();

                String code = state.getCode();
                // 8 is the sum of the two 4-character length filters. For example, "AB12" + "CD34"
                // gives "AB12CD34". Any shorter total keeps Next disabled.
                boolean codeEntered = !TextUtils.isEmpty(code) && code.length() == 8;

                boolean enableButton = activationCodeEntered && codeEntered;

                if (enableButton) {
                    color = getActivity().getColor(R.color.white);
                }

                mNextButton.setEnabled(enableButton);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * @return The UI view for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_code, container, false);
        ButterKnife.bind(this,view);
        // state must be assigned before the text watchers are registered, because mTextWatcher
        // reads state on every change.
        state = new TelefonicaCodeState(view);

        state.show();

        mTitle.setText(getString(R.string.qr_code_activation_title));

        // listen for text changes on edit text
        mtelefonicaActivationCode1.addTextChangedListener(mTextWatcher);
        mtelefonicaActivationCode2.addTextChangedListener(mTextWatcher);

        // listen for last edit text to be complete
        mtelefonicaActivationCode2.setOnEditorActionListener((textView, actionId, event) -> {
            // Done on the last field submits only if the host activity implements Callback.
            // Returning false otherwise leaves the keyboard's default handling in place.
            if (actionId == EditorInfo.IME_ACTION_DONE
                    && getActivity() instanceof Callback) {
                Timber.w("onActivationCodeEnter from IME_ACTION_DONE");
                ((Callback) getActivity()).onActivationCodeEnter(mNextButton);
                return true;
            }

            return false;
        });

        // listen for key events on the last edit text and move the cursor to the previous field
        mtelefonicaActivationCode2.setOnKeyListener((v, keyCode, event) -> {
            // Delete with the cursor at the start of the second field jumps back to the first
            // field, so backspace appears to continue across both fields. Returning true consumes
            // the key so the second field does not also handle it.
            if (keyCode == KeyEvent.KEYCODE_DEL && mtelefonicaActivationCode2.getSelectionStart() == 0) {
                mtelefonicaActivationCode2.clearFocus();
                if (mtelefonicaActivationCode1.getText() != null) {
                    // A full first field is trimmed to 3 characters, for example "AB12" becomes
                    // "AB1". This deletes one character and keeps its length below 4. Otherwise
                    // its watcher would see 4 characters and move focus straight back to the
                    // second field.
                    if (mtelefonicaActivationCode1.getText().length() == 4) {
                        mtelefonicaActivationCode1.setText(mtelefonicaActivationCode1.getText().toString().substring(0, 3));
                    }
                    mtelefonicaActivationCode1.setSelection(mtelefonicaActivationCode1.getText().length());
                }
                mtelefonicaActivationCode1.requestFocus();
                return true;
            }

            return false;
        });
        return view;
    }

    /**
     * Implemented by the host activity to receive the submit action. The view passed is the Next
     * button.
     */
    interface Callback {
        void onActivationCodeEnter(View view);
    }

    /**
     * Telefonica style activation code. Two text fields with a 4 character limit. This class
     * manages the focus switching from one field to the next once the first has 4 characters.
     */
    public class TelefonicaCodeState implements EnterCodeStateInterface {

        private FormEditText form1;
        private FormEditText form2;

        /**
         * Looks up the same two views that are bound to the fragment's fields. Each field
         * upper-cases its input and caps it at 4 characters.
         */
        public TelefonicaCodeState(View view) {
            form1 = view.findViewById(R.id.telefonicaActivationCode1);
            form1.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(4)
            });
            form2 = view.findViewById(R.id.telefonicaActivationCode2);
            form2.setFilters(new InputFilter[]{
                    new InputFilter.AllCaps(),
                    new InputFilter.LengthFilter(4)
            });

            // Only the first field gets a validator. The pattern accepts letters, digits and
            // underscores, and it also accepts an empty string.
            form1.addValidator(new AndValidator(new RegexpValidator(getString(R.string.activation_code_error_8), "^[a-zA-Z0-9_]*$")));

            // add listener to move focus to next field
            form1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Focus moves forward only when the first field reaches exactly 4 characters.
                    // The length filter makes 4 the maximum.
                    if (editable.length() == 4) {
                        form1.clearFocus();
                        form2.requestFocus();
                    }
                }
            });
        }

        @Override
        public void show() {
            form1.setVisibility(View.VISIBLE);
            form2.setVisibility(View.VISIBLE);
        }

        @Override
        public FormEditText getField() {
            // Validity in the fragment's watcher is tested on this first field only.
            return form1;
        }

        @Override
        public String getCode() {
            // The code is the first field followed by the second, with no separator.
            return form1.getText().toString() + form2.getText().toString();
        }
    }


}
