/*
 * Lets the user create or edit one preset message for a device, or delete it. The device id, index
 * and text come in as arguments, and an index of -1 means a new message; onCreateView switches the
 * title, description, delete button and save label on that. Save reads the text field, rejects
 * empty text, then calls add or edit on the service; delete calls delete. Each request is an
 * RxJava subscription added to the inherited compositeDisposable. Success finishes the host
 * activity, while failures show a toast or reach the host through Callbacks, which the activity
 * must implement.
 */
package com.ralsato.ui.tokk.presetmessages;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.model.tokk.presetmessages.PresetMessage;
import com.ralsato.framework.service.TokkService;
import com.ralsato.framework.service.event.TokkEvent;
import com.ralsato.ui.BaseFragment;

public class PresetMessagesFragment extends BaseFragment {
    /**
     * These are filled by the generated binding class when ButterKnife.bind runs in onCreateView,
     * so they are null before the view exists.
     */
    @BindView(R.id.activity_spinner) ProgressBar activitySpinner;
    @BindView(R.id.edPresetMessage) EditText editTxtMessage;
    @BindView(R.id.preset_message_delete) Button btnDelete;
    @BindView(R.id.saveButton) Button saveButton;
    @BindView(R.id.presetMessageDescription)  TextView presetMessageDescription;
    @BindView(R.id.title) TextView title;

    /**
     * Taken from the application's service component in the constructor, so it is ready before any
     * lifecycle call.
     */
    private TokkService tokkService;

    private boolean isSaving;
    private int deviceId;
    /**
     * Slot being edited; -1 selects create mode both for the layout and for the add-versus-edit
     * choice in saveOrUpdate.
     */
    private int mIndex;
    /**
     * Starts as the argument text and is overwritten by valid() with the field's current text just
     * before a save.
     */
    private String mMessage;

    private Callbacks callbacks;
    /**
     * Bundle keys that are written by newInstance and read back in onCreate.
     */
    private static final String ARG_DEVICE_ID = "deviceId";
    private static final String ARG_PRESET_MESSAGE_INDEX = "presetMessage_index";
    private static final String ARG_PRESET_MESSAGE_TEXT = "presetMessage_text";

    public PresetMessagesFragment() {
        tokkService = RalsaToApplication.getServiceComponent().getTokkService();
    }

    ////////////////////////////////////////////////////////////
    // Callbacks
    public interface Callbacks {
        /**
         * Called by the back button before the activity's own back handling runs.
         */
        void onCancel();

        /**
         * Called on a successful delete response, just before the host activity is finished.
         */
        void onDeleteComplete();

        /**
         * Reached both for an unsuccessful delete response and for an error in the delete stream.
         */
        void onDeleteFailed();

        void onSaveComplete();

        void onSaveFailed();
    }

    /**
     * Pass index -1 to open in create mode; in that case the text is never put in the field.
     */
    public static Fragment newInstance(int deviceId, int preset_message_index, String preset_message_text){
        Bundle args = new Bundle();
        args.putInt(ARG_DEVICE_ID,deviceId);
        args.putInt(ARG_PRESET_MESSAGE_INDEX,preset_message_index);
        args.putString(ARG_PRESET_MESSAGE_TEXT,preset_message_text);
        Fragment fragment = new PresetMessagesFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults used when no arguments are set: device -1, index -1 (create mode) and empty
        // text.
        deviceId = -1;
        mIndex = -1;
        mMessage = "";
        isSaving = false;

        // Creation fails unless the host activity implements Callbacks.
        if (!(getActivity() instanceof Callbacks)) {
            throw new IllegalArgumentException("Activity should implements Callbacks");
        }
        callbacks = (Callbacks) getActivity();

        if (getArguments() != null) {
            deviceId = getArguments().getInt(ARG_DEVICE_ID);
            mIndex = getArguments().getInt(ARG_PRESET_MESSAGE_INDEX);
            mMessage = getArguments().getString(ARG_PRESET_MESSAGE_TEXT);
        }
        setHasOptionsMenu(true);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_preset_message, container,false);
        ButterKnife.bind(this, v);

        // Any index other than -1 is an edit, so index 0 edits the first slot.
        Boolean isEdit = mIndex != -1;

        title.setText((isEdit ? R.string.title_activity_preset_messages_edit : R.string.title_activity_preset_messages_new));
        presetMessageDescription.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        btnDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        saveButton.setText((isEdit ? R.string.title_activity_preset_messages_save_button_edit : R.string.title_activity_preset_messages_save_button));

        if (isEdit) {
            editTxtMessage.setText(mMessage);
            btnDelete.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host activity once the fragment is detached.
        callbacks = null;
    }

    @OnClick(R.id.preset_message_delete)
    public void handleDeleteButton(){
        // A successful emission goes through onDelete, which checks the response; a stream error
        // goes straight to onDeleteFailed.
        compositeDisposable.add(
            tokkService.deletePresetMessage(deviceId, mIndex).subscribe(response -> {
                onDelete(response);
            }, throwable -> {
                callbacks.onDeleteFailed();
            })
        );
    }

    @OnClick(R.id.saveButton)
    public void handleSaveButton(){
        handleSave();
    }

    @OnClick(R.id.backButton)
    public void handleBackButton(){
        // The host is told about the cancel first, then the activity handles the back press if the
        // fragment is still attached.
        callbacks.onCancel();

        Activity a = this.getActivity();
        if (a != null) {
            a.onBackPressed();
        }
    }

    /**
     * The spinner is hidden first so the window accepts touches again; success finishes the host
     * activity, and otherwise a toast is shown.
     */
    private void onAddPresetMessage(TokkEvent.AddPresetMessage event){
        showActivitySpinner(false);
        if(event.response.isSuccessful()){
            getActivity().finish();
        } else{
            Toast.makeText(getActivity(), getText(R.string.preset_messages_addding_api_failure), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Delete never shows the spinner, so nothing here hides it.
     */
    private void onDelete(TokkEvent.Delete event){
        if(event.response.isSuccessful()){
            callbacks.onDeleteComplete();
            getActivity().finish();
        } else{
            callbacks.onDeleteFailed();
        }
    }

    private void onEditPresetMessage(TokkEvent.EditPresetMessage event){
        showActivitySpinner(false);
        if(event.response.isSuccessful()){
            getActivity().finish();
        } else{
            Toast.makeText(getActivity(), getText(R.string.preset_message_save_failed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The button is disabled before validating so a second tap cannot start a second save; here it
     * is re-enabled only when the text is empty.
     */
    private void handleSave(){
        saveButton.setEnabled(false);
        if(valid()){
            saveOrUpdate();
        } else{
            saveButton.setEnabled(true);
        }
    }

    /**
     * Relies on mMessage having just been refreshed by valid(), so validation must run first.
     */
    private void saveOrUpdate(){
        isSaving = true;

        if(mIndex == -1){
            addPresetMessage(mMessage);
        }else{
            editPresetMessage(mIndex, mMessage);
        }
    }

    private void addPresetMessage(String message){
        showActivitySpinner(true);
        // A new message is built with id -1.
        PresetMessage presetMessage = new PresetMessage(-1, message);
        compositeDisposable.add(
            tokkService.addPresetMessage(deviceId, presetMessage).subscribe(response -> {
                onAddPresetMessage(response);
            }, throwable -> {
                showActivitySpinner(false);
                Toast.makeText(getActivity(), getText(R.string.preset_messages_addding_api_failure), Toast.LENGTH_LONG).show();
            }));
    }

    /**
     * The index is sent both as its own argument and inside the message object.
     */
    private void editPresetMessage(int index, String message){
        showActivitySpinner(true);
        PresetMessage presetMessage = new PresetMessage(index, message);
        compositeDisposable.add(
            tokkService.editPresetMessage(deviceId, index, presetMessage).subscribe(response -> {
                onEditPresetMessage(response);
            }, throwable -> {
                showActivitySpinner(false);
                Toast.makeText(getActivity(), getText(R.string.preset_message_save_failed), Toast.LENGTH_LONG).show();
            }));
    }

    /**
     * While shown, FLAG_NOT_TOUCHABLE blocks every touch on the window; both request paths hide it
     * again on success and on error.
     */
    private void showActivitySpinner(Boolean show) {
        if (show) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            activitySpinner.setVisibility(View.VISIBLE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            activitySpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Besides checking, this copies the field text into mMessage; whitespace-only text passes,
     * since TextUtils.isEmpty only rejects null or zero length.
     */
    private boolean valid(){
        mMessage = editTxtMessage.getText().toString();
        return !TextUtils.isEmpty(mMessage);
    }
}
