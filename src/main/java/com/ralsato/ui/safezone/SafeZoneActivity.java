/*
 * Shows the user's safe zones. It first hosts the list fragment, then stacks the add/edit form
 * over it through the fragment back stack. The form reports back through
 * AddSafeZoneFragment.Callback. A successful save or delete pops the form, so the list returns,
 * while a failure shows a toast and leaves the form open for another try. The list's drawer calls
 * back here to leave for MapActivity.
 */
package com.ralsato.ui.safezone;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.framework.safezonev2.SafeZoneV2;
import com.ralsato.ui.SingleFragmentActivity;
import com.ralsato.ui.map.MapActivity;

import java.util.ArrayList;

/**
 * The safe zones: their list (SafeZoneFragment), and over it the form that adds, edits or deletes
 * one (AddSafeZoneFragment), after which the list shows again.
 */
public class SafeZoneActivity extends SingleFragmentActivity implements AddSafeZoneFragment.Callback {

    /** The device whose card or dashboard opened the screen (a Device). */
    public static final String EXTRA_DEVICE = "device";

    @Override
    protected Fragment createFragment() {
        // The fragment shown first; the form only ever replaces it.
        return new SafeZoneFragment();
    }

    /** The form for a zone; null for a new one. zones are all the user's, for the name check. */
    void showSafeZone(SafeZoneV2 zone, ArrayList<SafeZoneV2> zones) {
        // addToBackStack lets both popBackStack() below and the system back button restore the
        // list. When the replaced list fragment gets its view back, its onViewCreated loads the
        // zones again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, AddSafeZoneFragment.newInstance(zone, zones))
                .addToBackStack(null)
                .commit();
    }

    /** The drawer of the list: back to the map (or its devices page), or stay. */
    void onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the map and devices items leave this screen. Any other item does nothing here.
        if (id == R.id.navigation_item_map || id == R.id.navigation_item_devices) {
            // Records the chosen item's id in the app preferences as the dashboard command before
            // MapActivity starts.
            RalsaToApplication.getApplication().getAppPrefsManager().setDashBoardCommand(id);
            Intent intent = new Intent(this, MapActivity.class);
            // With CLEAR_TOP, an existing MapActivity in the task is brought forward and the
            // activities above it are removed. finish() also ends this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The form's search and save-start events need no reaction here.
     */
    @Override
    public void onSearchStart() {
    }

    @Override
    public void onSearchStop() {
    }

    @Override
    public void onSaveStart(SafeZoneV2 safeZone) {
    }

    @Override
    public void onSaveComplete() {
        // Pops the form so the list fragment rebuilds its view and reloads the zones.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSaveFailure(SafeZoneV2 safeZone) {
        // The form stays on screen with its input, so the user can save again.
        Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDeleteSuccess(SafeZoneV2 safeZone) {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onDeleteFailure(SafeZoneV2 safeZone) {
        Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_LONG).show();
    }
}
