/*
 * Hosts the school-mode form for the EditAlarm passed in EXTRA_ALARM, and closes when the form is
 * cancelled or a save or delete succeeds.
 */
package com.ralsato.ui.schoolmode;

import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralsato.R;
import com.ralsato.framework.model.EditAlarm;
import com.ralsato.ui.SingleFragmentActivity;

/** Hosts the school-mode form for the EditAlarm passed in EXTRA_ALARM (new when it has no id). */
public class SchoolModeActivity extends SingleFragmentActivity implements SchoolModeFragment.Callbacks {

    public static final String EXTRA_ALARM = "school_mode";

    @Override
    protected Fragment createFragment() {
        // The EditAlarm is read from the intent each time the fragment is created.
        return SchoolModeFragment.newInstance((EditAlarm) getIntent().getSerializableExtra(EXTRA_ALARM));
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onSaveComplete() {
        finish();
    }

    /** The form has told why and lets the user try again. */
    @Override
    public void onSaveFailed() {
    }

    @Override
    public void onDeleteComplete() {
        finish();
    }

    @Override
    public void onDeleteFailed() {
        // The form stays open after a failed delete, so the user can retry.
        Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
    }
}
