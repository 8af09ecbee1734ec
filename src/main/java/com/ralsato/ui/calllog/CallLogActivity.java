/*
 * Shows one device's call history. onCreate reads the device id from the intent and asks the call
 * service for that device's log. When the list arrives, show() writes a summary line and fills the
 * list view with one row per call. A failed request only replaces the summary with a generic error
 * and leaves the list empty.
 */
package com.ralsato.ui.calllog;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.databinding.FragmentCallLogBinding;
import com.ralsato.databinding.RowItemCallBinding;
import com.ralsato.framework.model.CallLogEntry;
import com.ralsato.ui.BaseActivity;

import java.util.List;

/** The calls of the device whose id is in ARG_DEVICE_ID, as the watch reported them. */
public class CallLogActivity extends BaseActivity {

    public static final String ARG_DEVICE_ID = "deviceId";

    private FragmentCallLogBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentCallLogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.dashboard_call_history);
        // A missing extra gives device id 0, and that id is still sent to the call service.
        int deviceId = getIntent().getIntExtra(ARG_DEVICE_ID, 0);
        mCompositeDisposable.add(RalsaToApplication.getServiceComponent().getCallService().getCallLog(deviceId)
                .subscribe(this::show, error -> binding.callLogInfos.setText(R.string.toast_something_went_wrong)));
    }

    private void show(List<CallLogEntry> calls) {
        // The summary is the empty message when there are no calls; otherwise call_log_count is
        // formatted with the size, so 3 calls pass 3.
        binding.callLogInfos.setText(calls.isEmpty() ? getString(R.string.call_log_empty)
                : getString(R.string.call_log_count, calls.size()));
        // Resource id 0 is never inflated, because getView builds every row itself.
        binding.callLogList.setAdapter(new ArrayAdapter<CallLogEntry>(this, 0, calls) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // A recycled row view is bound again instead of inflating a new one.
                RowItemCallBinding row = convertView == null
                        ? RowItemCallBinding.inflate(getLayoutInflater(), parent, false) : RowItemCallBinding.bind(convertView);
                CallLogEntry call = getItem(position);
                // Any type other than MISSED or OUTGOING gets the incoming icon.
                row.callType.setImageResource(call.getType() == CallLogEntry.MISSED ? R.drawable.ic_call_missed
                        : call.getType() == CallLogEntry.OUTGOING ? R.drawable.ic_call_outgoing : R.drawable.ic_call_incoming);
                // Falls back to the number when the name is null or empty.
                row.callDescription.setText(TextUtils.isEmpty(call.getName()) ? call.getNumber() : call.getName());
                row.callDate.setText(call.getDate() == null ? "" : DateUtils.formatDateTime(getContext(), call.getDate().getTime(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
                // The duration is read as seconds, so 125 shows as 02:05.
                row.callDuration.setText(DateUtils.formatElapsedTime(call.getDuration()));
                return row.getRoot();
            }
        });
    }
}
