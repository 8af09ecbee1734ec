/*
 * Shows a device's preset messages in a list that is fetched again every time the fragment
 * resumes. Each successful response builds a new adapter over the returned list, and either the
 * list or the info text is shown depending on whether it has entries. Taps on the add button and
 * on rows go to the host's Callbacks, which the activity must implement. Row views are recycled,
 * with a ViewHolder stored as each view's tag.
 */
package com.ralsato.ui.tokk.presetmessages;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.model.tokk.presetmessages.PresetMessage;
import com.ralsato.framework.model.tokk.presetmessages.PresetMessages;
import com.ralsato.framework.service.TokkService;
import com.ralsato.framework.service.event.TokkEvent;
import com.ralsato.ui.BaseFragment;

public class PresetMessagesListFragment extends BaseFragment {
    public static final String ARG_DEVICE_ID = "deviceId";
    @BindView(R.id.preset_messages_list) ListView listView;
    @BindView(R.id.preset_messages_infos)TextView tvInfos;
    @BindView(R.id.button_add) Button addButton;
    @BindView(R.id.activity_spinner) ProgressBar activitySpinner;

    private PresetMessagesListFragment.Callbacks callbacks;
    /**
     * Holds the latest fetched result; the adapter constructor reads its message list from this
     * field.
     */
    private PresetMessages presetMessages;
    private TokkService tokkService;
    /**
     * Read from arguments, so the fragment must be created through newInstance; without arguments
     * onCreate throws.
     */
    private int deviceId;
    private PresetMessagesAdapter adapter;

    public PresetMessagesListFragment(){
        tokkService = RalsaToApplication.getServiceComponent().getTokkService();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // Callbacks
    //////////////////////////////////////////////////////////////////////////////////////////////
    public interface Callbacks{
        /**
         * Asks the host to open create mode for this device.
         */
        void addPresetMessage(final int deviceId);
        /**
         * Asks the host to open the given message for editing.
         */
        void editPresetMessage(final int deviceId, final PresetMessage presetMessage);
    }

    public static Fragment newInstance(int deviceId){
        Bundle args = new Bundle();
        args.putInt(ARG_DEVICE_ID,deviceId);
        Fragment fragment = new PresetMessagesListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation fails unless the host activity implements Callbacks.
        if (!(getActivity() instanceof Callbacks)) {
            throw new IllegalArgumentException("Activity must implement AlarmsFragment.Callbacks");
        }
        callbacks = (Callbacks) getActivity();
        deviceId = getArguments().getInt(ARG_DEVICE_ID);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preset_messages, container,false);
        ButterKnife.bind(this,v);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means returning from the edit screen shows the changed list;
        // only a success consumer is given.
        compositeDisposable.add(
            tokkService.fetchPresetMessages(deviceId).subscribe(response -> {
                onGetPresetMessages(response);
        }));
    }

    @OnClick(R.id.button_add)
    public void onAddButtonClicked(){
        callbacks.addPresetMessage(deviceId);
    }

    @OnItemClick(R.id.preset_messages_list)
    public void editPresetMessage(int position){
        // The position indexes into the adapter, which wraps the list from the last fetch.
        callbacks.editPresetMessage(deviceId, adapter.getItem(position));
    }

    @OnClick(R.id.backButton)
    public void onBackButtonClicked(){
        getActivity().onBackPressed();
    }

    private void onGetPresetMessages(TokkEvent.GetPresetMessages event){
        if(event.response.isSuccessful()){
            presetMessages = event.presetMessages;

            if (presetMessages != null) {
                // A fresh adapter is built for every response, and it has to come after
                // presetMessages is set because its constructor reads that field.
                adapter = new PresetMessagesAdapter(getActivity());
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }

            // An empty list or a null result hides the list and shows the info text instead; one
            // or more entries does the reverse.
            if(presetMessages != null && presetMessages.getMessages().size() > 0) {
                listView.setVisibility(View.VISIBLE);
                tvInfos.setVisibility(View.GONE);
            } else{
                listView.setVisibility(View.GONE);
                tvInfos.setVisibility(View.VISIBLE);
            }
        } else{
            Toast.makeText(getActivity(), getString(R.string.toast_error_when_getting_preset_messages),Toast.LENGTH_LONG).show();
        }
    }

    private void addPresetMessage(String message){
        showActivitySpinner(true);

        PresetMessage presetMessage = new PresetMessage(-1, message);
        tokkService.addPresetMessage(deviceId, presetMessage);
    }


    /**
     * While shown, FLAG_NOT_TOUCHABLE blocks every touch on the window until it is hidden again.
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

    //////////////////////////////////////////////////////////////////////////////////////////////
    // List Adapter
    //////////////////////////////////////////////////////////////////////////////////////////////
    private class PresetMessagesAdapter extends ArrayAdapter<PresetMessage> {

        private Context mContext;
        public PresetMessagesAdapter(@NonNull Context context) {
            // Resource id 0 is passed because getView inflates its own rows; the adapter works on
            // the message list object held in presetMessages.
            super(context, 0, presetMessages.getMessages());
            mContext = context;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // A new row is inflated only when there is no view to recycle.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_preset_message, null);

                viewHolder = new ViewHolder(convertView);
                // The holder is stored as the tag so a recycled row skips the view lookup.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            PresetMessage presetMessage = getItem(position);
            // A null item leaves the recycled row's earlier text in place.
            if (presetMessage != null) {
                viewHolder.tvPresetMessage.setText(presetMessage.getMessage());
            }
            return convertView;
        }
    }

    /**
     * Static, so it holds no reference to the fragment; its field is bound by the generated
     * binding class.
     */
    static class ViewHolder {
        @BindView(R.id.preset_message) TextView tvPresetMessage;

        public ViewHolder(@NonNull View view) {
            ButterKnife.bind(this, view);
        }
    }
}
