/*
 * Shows a dialog with two time pickers for a daily from-to range and posts the chosen times to the
 * parent fragment manager under a caller-supplied request key. The caller passes the title, the
 * key and, optionally, the starting hours and minutes in the arguments; missing times default to
 * 07:00 and 19:00. Both OK and Cancel post a result bundle holding the picker values and a result
 * code, so a listener must check EXTRA_RESULT before using the times.
 */
package com.ralsato.ui.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.ralsato.R;

public class DailyTimeFragment extends DialogFragment {

    /**
     * The same keys carry the initial times in through the arguments and the picked times out in
     * the result bundle.
     */
    public static final String EXTRA_TIME_HOURS_FROM = "theTimeHoursFrom";
    public static final String EXTRA_TIME_MINUTES_FROM = "theTimeMinutesFrom";
    public static final String EXTRA_TIME_HOURS_TO = "theTimeHoursTo";
    public static final String EXTRA_TIME_MINUTES_TO = "theTimeMinutesTo";
    public static final String EXTRA_TITLE = "theTitle";
    public static final String EXTRA_KEY = "requestKey";
    public static final String EXTRA_RESULT = "result";
    /**
     * Set in onCreateDialog and read by sendResult, which only a button click can trigger, after
     * the dialog exists.
     */
    private TimePicker mtpFrom;
    private TimePicker mtpTo;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Title
        builder.setTitle(getArguments().getString(EXTRA_TITLE));

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dailytime_dialog, null);

        builder.setView(contentView);

        builder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sendResult(Activity.RESULT_OK);
            }
        });

        builder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                sendResult(Activity.RESULT_CANCELED);
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();

        mtpFrom = contentView.findViewById(R.id.timePickerFrom);
        mtpTo = contentView.findViewById(R.id.timePickerTo);

        // Each key defaults on its own; arguments holding only EXTRA_TIME_HOURS_FROM = 8 show
        // 08:00 to 19:00.
        int fromHours = getArguments().getInt(EXTRA_TIME_HOURS_FROM, 7);
        int fromMinutes = getArguments().getInt(EXTRA_TIME_MINUTES_FROM, 0);

        int toHours = getArguments().getInt(EXTRA_TIME_HOURS_TO, 19);
        int toMinutes = getArguments().getInt(EXTRA_TIME_MINUTES_TO, 0);

        // Hours are 24-hour values from 0 to 23, whatever the picker's display mode.
        mtpFrom.setHour(fromHours);
        mtpFrom.setMinute(fromMinutes);

        mtpTo.setHour(toHours);
        mtpTo.setMinute(toMinutes);

        return alertDialog;
    }

    /**
     * Reads the pickers at click time, so the times sent are whatever is shown, even on cancel;
     * untouched defaults give from 7:0 and to 19:0 with either RESULT_OK or RESULT_CANCELED.
     */
    private void sendResult(int resultCode) {
        Bundle bundle = new Bundle();

        bundle.putInt(EXTRA_RESULT, resultCode);
        bundle.putInt(EXTRA_TIME_HOURS_FROM, mtpFrom.getHour());
        bundle.putInt(EXTRA_TIME_MINUTES_FROM, mtpFrom.getMinute());

        bundle.putInt(EXTRA_TIME_HOURS_TO, mtpTo.getHour());
        bundle.putInt(EXTRA_TIME_MINUTES_TO, mtpTo.getMinute());

        // Reaches only a listener registered on the same fragment manager under the EXTRA_KEY
        // value; closing by back or an outside touch runs neither button listener, so no result is
        // posted then.
        getParentFragmentManager().setFragmentResult(getArguments().getString(EXTRA_KEY), bundle);
    }
}
