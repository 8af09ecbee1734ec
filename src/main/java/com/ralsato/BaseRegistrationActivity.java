/*
 * Gives every sign-up screen shared navigation and permission handling. currentStep finds this
 * screen's class in STEPS, nextStep opens the following entry, and goToStep records the step in
 * the application before starting the activity. requestPermissions shows a rationale dialog when
 * the system asks for one. onRequestPermissionsResult calls onPermissionsGranted only when every
 * permission was granted. isAllPermissionsGranted judges a result itself and handles a refusal.
 * Subscriptions added to mCompositeDisposable end with the activity.
 */
package com.ralsato;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralsato.ui.createaccount.AllowLocationActivity;
import com.ralsato.ui.createaccount.ChildProfileActivity;
import com.ralsato.ui.createaccount.ConfirmEmailActivity;
import com.ralsato.ui.createaccount.TermsOfServiceActivity;
import com.ralsato.ui.createaccount.adddevice.AddDeviceActivity;
import com.ralsato.ui.createaccount.createaccount.CreateAccountActivity;
import com.ralsato.ui.map.MapActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The base of the sign-up screens: each step opens the next one's activity. A step past the last
 * one ends registration on the map.
 */
public abstract class BaseRegistrationActivity extends AppCompatActivity {

    /**
     * The activity of each registration step, by step number. Adding a watch (AddDeviceActivity,
     * step 4) and then the new watch's child profile (createaccount.ChildProfileActivity, step 5,
     * which needs that watch) follow AllowLocationActivity; the child profile's goToStep(7) lands
     * past the last step, on the map.
     */
    private static final Class<?>[] STEPS = {
            CreateAccountActivity.class,
            ConfirmEmailActivity.class,
            TermsOfServiceActivity.class,
            AllowLocationActivity.class,
            AddDeviceActivity.class,
            ChildProfileActivity.class,
    };

    /**
     * Cleared in onDestroy, so the subscriptions a screen adds stop with it.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * step must be zero or more; any step at or past STEPS.length opens MapActivity. Example:
     * goToStep(7, extras) gives 7 ≥ 6, so the map opens.
     */
    public void goToStep(int step, Bundle extras) {
        RalsaToApplication.getApplication().setRegistrationStep(step);
        startActivity(new Intent(this, stepActivity(step)).putExtras(extras));
    }

    /**
     * Example: on TermsOfServiceActivity (step 2) this opens AllowLocationActivity. On
     * ChildProfileActivity (step 5), step 6 is past the end and opens the map. Bundle.EMPTY adds
     * no extras.
     */
    public void nextStep() {
        goToStep(currentStep() + 1, Bundle.EMPTY);
    }

    /**
     * finish runs after the next activity has started, so this step leaves the back stack and Back
     * from the next screen skips it.
     */
    public void nextStepAndFinish() {
        nextStep();
        finish();
    }

    /** The screen below this one in the task is the previous step. */
    public void prevStep() {
        finish();
    }

    /**
     * Does the same lookup as nextStep without starting anything; a screen not in STEPS gets
     * CreateAccountActivity.
     */
    public Class<?> getNextIntent() {
        return stepActivity(currentStep() + 1);
    }

    /** -1 for a screen that is not a step (the welcome screen), so its next step is step 0. */
    private int currentStep() {
        // The match is on the exact class, so a subclass of a step activity is not found and
        // counts as -1.
        for (int step = 0; step < STEPS.length; step++) {
            if (STEPS[step] == getClass()) {
                return step;
            }
        }
        return -1;
    }

    private static Class<?> stepActivity(int step) {
        return step < STEPS.length ? STEPS[step] : MapActivity.class;
    }

    public void setToolbarTitle(@StringRes int title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Does nothing when no view has focus.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * An empty array counts as all granted.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions, first explaining why when the system says the user needs it. */
    public void requestPermissions(int requestCode, String rationale, String[] permissions) {
        // Cancel closes the dialog without making a request, so no onRequestPermissionsResult
        // follows.
        if (needsRationale(permissions)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.dialog_ok, (dialog, which) -> ActivityCompat.requestPermissions(this, permissions, requestCode))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /** Called for a request whose result the subclass leaves to this class, when all were granted. */
    protected void onPermissionsGranted(String[] permissions) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result, which the platform gives when the request was interrupted, grants
        // nothing here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && allGranted(grantResults)) {
            onPermissionsGranted(permissions);
        }
    }

    /**
     * False when any was refused: then asks again with the same request code while the system still
     * lets the app ask, or else offers the app's settings page.
     */
    public boolean isAllPermissionsGranted(@StringRes int title, int requestCode, @StringRes int reason, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && allGranted(grantResults)) {
            return true;
        }
        // The reason string takes the app name as its format argument, as does the title below.
        String message = getString(reason, getString(R.string.app_name));
        // Without a rationale after a refusal, the system will not show the prompt again, so the
        // settings page is offered instead.
        if (needsRationale(permissions)) {
            requestPermissions(requestCode, message, permissions);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getString(title, getString(R.string.app_name)))
                    .setMessage(message)
                    .setPositiveButton(R.string.dialog_ok, (dialog, which) -> startActivity(
                            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show();
        }
        return false;
    }

    private boolean needsRationale(String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty array returns true, which is why callers check the length first.
     */
    private static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so that subscriptions stop before the activity is torn down.
        mCompositeDisposable.clear();
        super.onDestroy();
    }
}
