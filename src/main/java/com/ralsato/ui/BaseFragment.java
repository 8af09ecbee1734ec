/*
 * Gives screens a shared base for common chores: RxJava subscription cleanup, runtime permission
 * requests with explanation dialogs, connectivity and alert dialogs, action bar and toolbar
 * tweaks, hiding the keyboard, turning HTTP errors into messages, and a single progress dialog.
 * Subscriptions go into compositeDisposable, which is cleared in onStop, disposed in onDestroy and
 * replaced in onStart once it is disposed. The permission flow starts at requestForPermissions. It
 * may show an explanation dialog that asks again with REQ_PERMISSIONS, and
 * onRequestPermissionsResult turns that code into the onPermissionsGranted or onPermissionsDenied
 * hooks. Subclasses can also pass their own results to isAllPermissionsGranted, which answers true
 * or opens the next dialog.
 */
package com.ralsato.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.Session;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.ui.map.RequestPermissionDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONObject;

import retrofit2.HttpException;

import timber.log.Timber;

public class BaseFragment extends Fragment {

    /**
     * Holds the subclasses' subscriptions. It is cleared on stop and disposed on destroy, so
     * subclasses should add to it from onStart or later.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The only request code that onRequestPermissionsResult turns into the grant and deny hooks.
     * Both explainPermissions variants ask again with it.
     */
    protected static final int REQ_PERMISSIONS = 7100;
    private final DeviceService deviceService = RalsaToApplication.getServiceComponent()
            .getDeviceService();

    private final AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();

    /**
     * Needs the fragment to be attached, since getActivity() is dereferenced. The application must
     * be a RalsaToApplication, or the cast throws ClassCastException.
     */
    public Session getAccessToken() {
        RalsaToApplication application = (RalsaToApplication) getActivity().getApplication();
        return application.getSessionManager().current();
    }

    public boolean isSignedIn() {
        RalsaToApplication application = (RalsaToApplication) getActivity().getApplication();
        return application.isSignedIn();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A disposed CompositeDisposable disposes anything added to it at once, so after onDestroy
        // a new container is needed for later subscriptions to live.
        if (compositeDisposable.isDisposed()) {
            this.compositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * True only if every listed permission is granted. An empty array gives true.
     */
    public boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        Timber.d("onRequestPermissionsResult: requestCode=%d", requestCode);
        // Results for other request codes are only logged here. Subclasses must override this
        // method to handle them.
        if (requestCode == REQ_PERMISSIONS) {
            // Only the first result is checked. With results {GRANTED, DENIED},
            // onPermissionsGranted runs.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionsGranted();
            } else {
                onPermissionsDenied();
            }
        }
    }

    /**
     * Empty hook, called when a REQ_PERMISSIONS request comes back with its first result granted.
     */
    protected void onPermissionsGranted() {
    }

    /**
     * Empty hook, called when a REQ_PERMISSIONS result is empty or its first entry is not granted.
     */
    protected void onPermissionsDenied() {
    }

    @Override
    public void onStop() {
        // clear() disposes the current subscriptions but keeps the container usable, so after a
        // plain stop and restart onStart can keep it.
        this.compositeDisposable.clear();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        this.compositeDisposable.dispose();
        super.onDestroy();
    }

    protected int getColor(int colorResId) {
        return ContextCompat.getColor(this.getActivity(), colorResId);
    }

    public void requestForPermissions(int requestCode, String reason, @NonNull String[] permissions) {
        requestForPermissions(requestCode, 0, reason, permissions);
    }

    /**
     * An explanation dialog is shown if any permission wants a rationale. A titleResId of 0 picks
     * the untitled dialog. Otherwise the request goes out directly with the caller's requestCode,
     * and only REQ_PERMISSIONS reaches the hooks.
     */
    public void requestForPermissions(int requestCode, int titleResId, String reason, @NonNull String[] permissions) {
        boolean shouldShowRationale = false;
        for (String perm : permissions) {
            if (this.shouldShowRequestPermissionRationale(perm)) {
                shouldShowRationale = true;
            }
        }
        if (shouldShowRationale) {
            if (titleResId == 0) {
                // The rationale path asks again with REQ_PERMISSIONS, not the caller's
                // requestCode, so its result reaches onPermissionsGranted or onPermissionsDenied.
                explainPermissions(reason, permissions);
            } else {
                explainPermissions(titleResId, reason, permissions);
            }
        } else {
            this.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Does nothing when every permission is already granted, so no result callback follows in that
     * case.
     */
    public void requestPermissions(String reason, int requestCode, String[] permissions) {
        if (shouldRequest(permissions)) {
            if (shouldShowRationale(permissions)) {
                // This dialog lives in the activity's fragment manager, unlike explainPermissions,
                // which uses this fragment's child manager.
                RequestPermissionDialog.explain(reason,
                        new RequestPermissionDialog.Callback() {
                            @Override
                            public void onConfirmed() {
                                // ActivityCompat.requestPermissions with the activity delivers the
                                // result to the activity's onRequestPermissionsResult, not this
                                // fragment's.
                                ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
                            }
                        })
                        .show(getActivity().getSupportFragmentManager(), "REQ_PERM_DIALOG");
            } else {
                ActivityCompat.requestPermissions(getActivity(), permissions, requestCode);
            }
        }
    }

    protected void explainPermissions(String reason, String[] permissions) {
        // Hosted in the child fragment manager, so the dialog is tied to this fragment. Confirming
        // asks again with REQ_PERMISSIONS.
        RequestPermissionDialog.explain(reason,
                () -> requestPermissions(permissions, REQ_PERMISSIONS))
                .show(getChildFragmentManager(), "REQ_PERM_DIALOG");
    }

    protected void explainPermissions(int titleResId, String reason, String[] permissions) {
        RequestPermissionDialog.explain(getString(titleResId), reason,
                () -> requestPermissions(permissions, REQ_PERMISSIONS))
                .show(getChildFragmentManager(), "REQ_PERM_DIALOG");
    }

    /**
     * Offers to open this app's system details page, where permissions can be turned on by hand.
     * reason is a format string resource whose single argument is filled with the app name.
     */
    private void displayOptions(int titleResId, int reason) {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setTitle(R.string.app_name)
                .setMessage(getString(reason,
                        getString(R.string.app_name)))
                .setPositiveButton(R.string.dialog_ok,
                        (dialog, which) -> {
                            Intent intent =
                                    new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri =
                                    Uri.fromParts("package", getActivity().getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        // Set after the builder chain, so a nonzero titleResId replaces the app_name title.
        if (titleResId != 0) {
            adb.setTitle(titleResId);
        }
        AlertDialog ad = adb.create();
        ad.show();
    }

    protected boolean isAllPermissionsGranted(int titleResId, int reason,
                                              String[] permissions, int[] grantResults) {
        return isAllPermissionsGranted(titleResId, 0, reason, permissions, grantResults);
    }

    /**
     * Returns true when every result is granted. Otherwise it returns false after showing one
     * dialog. If no permission wants a rationale (the user picked "don't ask again"), that is the
     * settings dialog. Otherwise it is an explanation that asks again. Example: {CAMERA} with
     * {DENIED} and no rationale leaves neverAsk true, so displayOptions runs.
     */
    protected boolean isAllPermissionsGranted(int titleResId, int explainTitleResId, int reason,
                                              String[] permissions, int[] grantResults) {
        // An empty grantResults (a cancelled request) counts as refused.
        boolean isGranted = grantResults.length > 0;
        for (int result : grantResults) {
            isGranted &= (result == PackageManager.PERMISSION_GRANTED);
        }
        // Stays true only if no listed permission would show a rationale.
        boolean neverAsk = true;
        for (String perm : permissions) {
            neverAsk &= !this.shouldShowRequestPermissionRationale(perm);
        }
        if (isGranted) {
            return true;
        }
        if (neverAsk) {
            displayOptions(titleResId, reason);
        } else {
            // An explainTitleResId of 0 picks the untitled explanation. Both branches format
            // reason with the app name, as displayOptions does.
            if (explainTitleResId == 0) {
                explainPermissions(getString(reason, getString(R.string.app_name)),
                        permissions);
            } else {
                explainPermissions(explainTitleResId,
                        getString(reason, getString(R.string.app_name)),
                        permissions);
            }
        }
        return false;
    }

    /**
     * True as soon as one permission is missing. This is the opposite of hasPermissions.
     */
    private boolean shouldRequest(String[] permissions) {
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm)
                    != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any permission wants a rationale, the same test as the loop in
     * requestForPermissions.
     */
    private boolean shouldShowRationale(String[] permissions) {
        for (String perm : permissions) {
            if (this.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    protected boolean isConnected(Context context) {
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connecting network counts as connected. A missing manager or no active network gives
        // false.
        return connManager != null
                && connManager.getActiveNetworkInfo() != null
                && connManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    protected void showNoConnectionDialog() {
        NoInternetConnectionDialog.alert(getContext(), null).show();
    }

    protected void showAirPlaneModeDialog() {
        AirPlaneModeDialog.alert(getContext(), null).show();
    }

    protected void deviceOffLineDialog() {
        DeviceOffLineDialog.alert(getContext()).show();
    }

    /**
     * Works on the platform android.app.ActionBar. When getActionBar() returns null, nothing
     * changes.
     */
    public void addDoneBar(int title, View.OnClickListener doneListener, View.OnClickListener cancelListener) {
        if (getActivity().getActionBar() != null) {
            LayoutInflater inflater =
                    (LayoutInflater) getActivity().getActionBar().getThemedContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                View v = inflater.inflate(R.layout.actionbar_custom_view_done_cancel, null);
                v.findViewById(R.id.actionbar_done).setOnClickListener(doneListener);
                v.findViewById(R.id.actionbar_cancel).setOnClickListener(cancelListener);
                TextView title_text = v.findViewById(R.id.title);
                title_text.setText(title);
                ActionBar actionBar = getActivity().getActionBar();
                // Within the mask of home, title and custom, only custom is switched on, so the
                // home icon and the built-in title are hidden behind the done/cancel view.
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                        ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
                actionBar.setCustomView(v, new ActionBar.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Finds the title view by searching the toolbar for its current title text, so the title must
     * already be set. The first match is cast to TextView.
     */
    public void centerToolbarTitle(@NonNull final Toolbar toolbar) {
        final CharSequence title = toolbar.getTitle();
        final ArrayList<View> outViews = new ArrayList<>(1);
        toolbar.findViewsWithText(outViews, title, View.FIND_VIEWS_WITH_TEXT);
        if (!outViews.isEmpty()) {
            final TextView titleTextView = (TextView) outViews.get(0);
            titleTextView.setGravity(Gravity.CENTER);
            final Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) titleTextView.getLayoutParams();
            // Stretching the title to the full toolbar width lets the centre gravity centre it
            // across the whole bar, not just within its text width.
            layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
            toolbar.requestLayout();
        }
    }

    public void hideKeyboard() {
        if (getActivity() != null) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
                    imm.hideSoftInputFromWindow(view.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    /**
     * Check on registration list,
     * if there is one who is not a guest
     *
     * @param devices
     * @return true - if one user is not guest
     */
    protected boolean isPrimaryUser(Collection<Device> devices) {
        // Stops at the first non-guest device. An empty collection gives false.
        boolean isPrimary = false;
        for (Device device : devices) {
            final boolean isGuest = device.isGuest();
            if (!isGuest) {
                isPrimary = true;
                break;
            }
        }

        return isPrimary;
    }

    @NonNull
    protected String getPhoneName(@NonNull Device device, boolean isTablet) {
        // Fills the format resource with the device's first name and a tablet or watch label,
        // picked by isTablet.
        final String deviceName = String.format(getString(R.string.device_format_name),
                device.getFirstName(),
                getString(isTablet ? R.string.device_tablet_name : R.string.device_watch_name));

        return deviceName;
    }

    protected void setMenuTextColor(Menu menu, int menuId, int menuNameStringId) {
        final MenuItem menuItem = menu.findItem(menuId);
        SpannableString s = new SpannableString(getString(menuNameStringId));
        // Enabled items get blue_cosmo2 and disabled ones grey, so the menu text shows whether the
        // item can be used.
        int colorId = menuItem.isEnabled() ? R.color.blue_cosmo2 : R.color.grey;
        s.setSpan(new ForegroundColorSpan(getColor(colorId)), 0, s.length(), 0);
        // The true flag makes 20 a density-independent size, not pixels.
        s.setSpan(new AbsoluteSizeSpan(20, true), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(s);
    }

    /**
     * Builds a message for the user from a Retrofit HttpException body. "Save failed" with
     * {"message":"Not found"} gives "Save failed: Not found". JSON without "message", or a body
     * that does not parse, is returned as the raw body. Any other throwable fails the cast, is
     * logged, and leaves the message unchanged.
     */
    public static String getThrowableError(Throwable throwable, String message) {
        String modifiedMessage = message;
        if (throwable != null) {
            try {
                HttpException httpException = (HttpException) throwable;
                if (null != httpException && null != httpException.response()
                        && null != httpException.response().errorBody()) {
                    // An OkHttp response body can be read only once, so this string is the only
                    // copy of it.
                    String errorBody = httpException.response().errorBody().string();
                    try {
                        JSONObject jsonErr = new JSONObject(errorBody);
                        if (jsonErr.has("message")) {
                            modifiedMessage = String.format("%s: %s",
                                    modifiedMessage, jsonErr.getString("message"));
                        } else {
                            modifiedMessage = errorBody;
                        }
                    } catch (Exception ex) {
                        Timber.e("%s:%s", message
                                , ex.getMessage());
                        modifiedMessage = errorBody;
                    }
                }
            } catch (Exception ex) {
                Timber.e("%s:%s", message
                        , ex.getMessage());
            }
        }
        return modifiedMessage;
    }

    /**
     * The one progress dialog this fragment tracks. hideProgress cancels it and sets it back to
     * null.
     */
    private AlertDialog mProgressDialog;

    public void showProgress(int msg) {
        Timber.d("showProgress");
        // if there is no activity, ignore the request
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Timber.e("showProgress: activity is null");
            return;
        }
        if (mProgressDialog != null) {
            // a dialog is already showing, so cancel it
            Timber.d("showProgress: progress dialog is already showing, close it first");
            mProgressDialog.cancel();
            mProgressDialog = null;
            return;
        }
        // Inflated with a null root because the dialog, not a parent view, supplies the layout
        // params.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading_progress, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setView(view);
        // Back press and outside taps cannot close it, so code must call hideProgress.
        adb.setCancelable(false);
        mProgressDialog = adb.create();
        TextView message = view.findViewById(R.id.message);
        message.setText(msg);
        mProgressDialog.show();
        Timber.d("progress dialog is showing");
    }

    public void hideProgress() {
        Timber.d("hideProgress");
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
            mProgressDialog = null;
        }
    }
}
