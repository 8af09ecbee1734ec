/*
 * Shows an eight-cell activation code entry for a Device passed in through newInstance.
 * CosmoCodeState limits each cell to one uppercased character, gives every cell the same
 * validator, and moves focus forward as each cell fills. The fragment's own watcher, on all eight
 * cells, turns Continue on only when the joined code has eight characters. The delete key on cells
 * 2 to 8 moves focus back. IME Done on the last cell hands off to the host activity's Callback.
 * While the fragment lives, the window pans for the keyboard, and resize is restored on destroy.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andreabaccega.formedittextvalidator.AndValidator;
import com.andreabaccega.formedittextvalidator.RegexpValidator;
import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.formedittext.FormEditText;

import timber.log.Timber;

public class EnterCodeCosmoFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the serialized Device.
     */
    private static final String ARG_DEVICE = "Device";
    private Device device;

    @BindView(R.id.ActivationCode1)
    FormEditText mActivationCode1;
    @BindView(R.id.ActivationCode2)
    FormEditText mActivationCode2;
    @BindView(R.id.ActivationCode3)
    FormEditText mActivationCode3;
    @BindView(R.id.ActivationCode4)
    FormEditText mActivationCode4;
    @BindView(R.id.ActivationCode5)
    FormEditText mActivationCode5;
    @BindView(R.id.ActivationCode6)
    FormEditText mActivationCode6;
    @BindView(R.id.ActivationCode7)
    FormEditText mActivationCode7;
    @BindView(R.id.ActivationCode8)
    FormEditText mActivationCode8;
    @BindView(R.id.ContinueButton)
    Button mNextButton;

    /**
     * Null until onCreateView builds it; mTextWatcher reads it, so the state must exist before any
     * cell text changes.
     */
    public EnterCodeStateInterface state;

    /**
     * Time of the last delete-key event, shared by all cells; read and updated only by IsClick.
     */
    private long mLastClick = 0L;


    protected TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Ignores text changes after the fragment is detached.
            if (getActivity() != null) {
                boolean enabled = false;

                // Only the first cell's validator is consulted here; the other cells count only
                // through the length of the joined code.
                if (state.getField().testValidity()) {
                    String code = state.getCode();
                    // Each cell holds at most one character, so length 8 means every cell is
                    // filled. For example, A, B, C, empty, E, F, G, H joins to "ABCEFGH", length
                    // 7, and Continue stays off.
                    if (!TextUtils.isEmpty(code) && code.length() == 8) {
                        enabled = true;
                    }
                }

                mNextButton.setEnabled(enabled);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * Use this factory: onCreate reads the Device back from the arguments and has no fallback if
     * they are absent.
     */
    public static EnterCodeCosmoFragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, device);
        EnterCodeCosmoFragment fragment = new EnterCodeCosmoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = (Device) getArguments().get(ARG_DEVICE);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cosmo_enter_code, container, false);
        ButterKnife.bind(this, view);
        // The state is built before the fragment watcher is added, so each cell's focus-advance
        // watcher runs ahead of the enable check.
        this.state = new CosmoCodeState(view);
        state.show();
        mActivationCode1.addTextChangedListener(mTextWatcher);
        mActivationCode2.addTextChangedListener(mTextWatcher);
        mActivationCode3.addTextChangedListener(mTextWatcher);
        mActivationCode4.addTextChangedListener(mTextWatcher);
        mActivationCode5.addTextChangedListener(mTextWatcher);
        mActivationCode6.addTextChangedListener(mTextWatcher);
        mActivationCode7.addTextChangedListener(mTextWatcher);
        mActivationCode8.addTextChangedListener(mTextWatcher);

         // Done on the last cell calls the activity with the Continue button as the view. The
         // action is consumed only when the activity implements Callback; otherwise it falls
         // through to default IME handling.
         mActivationCode8.setOnEditorActionListener((view1, id, event) -> {
            if (id == EditorInfo.IME_ACTION_DONE && getActivity() instanceof Callback) {
                Timber.w("onActivationCodeEnter from IME_ACTION_DONE");
                ((Callback) getActivity()).onActivationCodeEnter(mNextButton);
                return true;
            }
            return false;
        });

        // Cell 1 has no delete listener because there is no earlier cell to move back to. Each
        // listener returns false, so the key event still reaches the cell's own handling.
        mActivationCode2.setOnKeyListener((view1, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_DEL) {
                handleDelete(mActivationCode2, mActivationCode1);
            }
            return false;
        });

        mActivationCode3.setOnKeyListener((view1, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_DEL) {
                handleDelete(mActivationCode3, mActivationCode2);
            }
            return false;
        });

        mActivationCode4.setOnKeyListener((view1, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_DEL) {
                handleDelete(mActivationCode4, mActivationCode3);
            }
            return false;
        });

        mActivationCode5.setOnKeyListener((view1, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_DEL) {
                handleDelete(mActivationCode5, mActivationCode4);
            }
            return false;
        });

        mActivationCode6.setOnKeyListener((view1, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_DEL) {
                handleDelete(mActivationCode6, mActivationCode5);
            }
            return false;
        });

        mActivationCode7.setOnKeyListener((view1, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_DEL) {
                handleDelete(mActivationCode7, mActivationCode6);
            }
            return false;
        });

        mActivationCode8.setOnKeyListener((view1, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_DEL) {
                handleDelete(mActivationCode8, mActivationCode7);
            }
            return false;
        });
        return view;
    }

    /**
     * Pan keeps the focused cell visible above the keyboard without resizing the layout while this
     * fragment is shown.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Sets the activity window back to resize mode when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FragmentActivity activity = getActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public EnterCodeStateInterface getState() {
        return state;
    }


    /**
     * With the cursor at the start (an empty cell, or one whose cursor sits before its character),
     * focus goes back to the previous cell with its cursor at the end. Otherwise the current cell
     * is emptied and keeps focus.
     */
    private void handleDelete(FormEditText currentForm, FormEditText previousForm) {
        // A key listener is called for both the key-down and key-up events of one press, and the
        // lambdas do not check which; the time gate lets only the first one through.
        if (IsClick()) {
            if (currentForm.getSelectionStart() == 0) {
                currentForm.clearFocus();
                if (previousForm.getText() != null) {
                    previousForm.setSelection(previousForm.getText().length());
                }
                previousForm.requestFocus();
            } else {
                currentForm.setText("");
                currentForm.requestFocus();
            }
        }
    }

    /**
     * mLastClick is updated on every call, even a rejected one. For example, with mLastClick at 0,
     * an event at 1000 ms gives diff 1000 and passes; an event at 1080 ms gives diff 80 and is
     * ignored; the next must come after 1380 ms.
     */
    private boolean IsClick() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - mLastClick;
        mLastClick = currentTime;
        return diff > 300;
    }


    /**
     * Lets the fragment read the entry cells without knowing how many there are: show sets
     * visibility, getField gives the cell used for validity, getCode the joined text.
     */
    interface EnterCodeStateInterface {
        void show();

        FormEditText getField();

        String getCode();
    }


    public class CosmoCodeState implements EnterCodeStateInterface {

        private FormEditText form1;
        private FormEditText form2;
        private FormEditText form3;
        private FormEditText form4;
        private FormEditText form5;
        private FormEditText form6;
        private FormEditText form7;
        private FormEditText form8;

        /**
         * Finds the eight cells in the fragment view and sets each to an uppercase filter plus a
         * one-character length limit. This makes the length-8 check in the fragment equivalent to
         * all cells being filled.
         */
        public CosmoCodeState(View fragmentView) {
            this.form1 = fragmentView.findViewById(R.id.ActivationCode1);
            form1.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(1)});
            this.form2 = fragmentView.findViewById(R.id.ActivationCode2);
            form2.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(1)});
            this.form3 = fragmentView.findViewById(R.id.ActivationCode3);
            form3.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(1)});
            this.form4 = fragmentView.findViewById(R.id.ActivationCode4);
            form4.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(1)});
            this.form5 = fragmentView.findViewById(R.id.ActivationCode5);
            form5.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(1)});
            this.form6 = fragmentView.findViewById(R.id.ActivationCode6);
            form6.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(1)});
            this.form7 = fragmentView.findViewById(R.id.ActivationCode7);
            form7.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(1)});
            this.form8 = fragmentView.findViewById(R.id.ActivationCode8);
            form8.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(1)});

            // One validator instance is shared by all cells. The pattern accepts letters, digits
            // and underscore, and also accepts an empty cell because of the * quantifier.
            AndValidator validator = new AndValidator(
                    new RegexpValidator(getString(R.string.activation_code_error_8), "^[a-zA-Z0-9_]*$"));

            form1.addValidator(validator);
            form2.addValidator(validator);
            form3.addValidator(validator);
            form4.addValidator(validator);
            form5.addValidator(validator);
            form6.addValidator(validator);
            form7.addValidator(validator);
            form8.addValidator(validator);

            form1.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // With the one-character limit, a length of 1 means the cell was just filled,
                    // so focus moves on; clearing a cell to length 0 leaves focus where it is.
                    if (s.length() == 1) {
                        form1.clearFocus();
                        form2.requestFocus();
                    }
                }
            });

            form2.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1) {
                        form2.clearFocus();
                        form3.requestFocus();
                    }
                }
            });

            form3.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1) {
                        form3.clearFocus();
                        form4.requestFocus();
                    }
                }
            });

            form4.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1) {
                        form4.clearFocus();
                        form5.requestFocus();
                    }
                }
            });

            form5.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1) {
                        form5.clearFocus();
                        form6.requestFocus();
                    }
                }
            });

            form6.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1) {
                        form6.clearFocus();
                        form7.requestFocus();
                    }
                }
            });

            form7.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 1) {
                        form7.clearFocus();
                        form8.requestFocus();
                    }
                }
            });

            // The last cell has no next cell, so its watcher does nothing and the fragment watcher
            // alone reacts to it.
            form8.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        @Override
        public void show() {
            this.form1.setVisibility(View.VISIBLE);
            this.form2.setVisibility(View.VISIBLE);
        }


        @Override
        public FormEditText getField() {
            return form1;
        }

        @Override
        public String getCode() {
            // Cells are joined in order without separators, so an empty cell in the middle shifts
            // the later characters left instead of leaving a gap.
            return form1.getText().toString() + form2.getText().toString() + form3.getText().toString()
                    + form4.getText().toString() + form5.getText().toString() + form6.getText().toString()
                    + form7.getText().toString() + form8.getText().toString();
        }

    }

    /**
     * Implemented by the host activity to receive the code when Done is pressed on the last cell;
     * the fragment checks for it with instanceof before calling.
     */
    interface Callback {
        void onActivationCodeEnter(View view);
    }


}
