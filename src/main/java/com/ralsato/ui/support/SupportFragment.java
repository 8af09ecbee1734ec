/*
 * Builds the support page's view: version and server labels, pages opened in the in-app web view,
 * feedback, and log controls backed by RxLogger and the full-logs preference. The page also
 * carries the app drawer. A drawer item closes the drawer and starts the matching screen; the map
 * items also finish this screen. The logout button shows the confirmation dialog, whose answer the
 * hosting activity handles. The preferences manager is taken once, when the fragment is
 * constructed, and all handlers share it.
 */
package com.ralsato.ui.support;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.api.v2.RxLogger;
import com.ralsato.databinding.FragmentSupportBinding;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.messagecenter.MessageCenterActivity;
import com.ralsato.messagecenter.MessageCenterFragment;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.feedback.SendFeedbackActivity;
import com.ralsato.ui.map.LogoutConfirmationDialogFragment;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.settings.AppSettingsActivity;
import com.ralsato.ui.settings.EditProfileActivity;
import com.ralsato.ui.settings.EditProfileFragment;
import com.ralsato.ui.webview.WebViewActivity;

import java.io.Serializable;
import java.util.List;

/**
 * The support page: version and server, the web site and terms, developer feedback, and the app's
 * log (full logging on or off, send, clear); with the drawer.
 */
public class SupportFragment extends BaseFragment {

    private final AppPreferencesManager preferences = RalsaToApplication.getApplication().getAppPrefsManager();
    private FragmentSupportBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSupportBinding.inflate(inflater, container, false);
        try {
            // Flags 0 asks only for the basic package data, which holds the version name and code.
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            binding.versionInfo.setText(getString(R.string.support_version_info, info.versionName, info.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info the version row is hidden rather than left blank.
            binding.versionInfo.setVisibility(View.GONE);
        }
        // name() gives the enum constant name of the current endpoint server.
        binding.versionMode.setText(getString(R.string.support_server, preferences.getCurrentEndpointServer().name()));
        binding.supportWebsite.setOnClickListener(v -> openPage(R.string.support_website_url));
        binding.filipTosLink.setOnClickListener(v -> openPage(R.string.support_terms_url));
        binding.developerFeedbackLink.setOnClickListener(v -> startActivity(new Intent(getActivity(), SendFeedbackActivity.class)));
        showFullLogs();
        binding.EnableDisableLog.setOnClickListener(v -> {
            // Flips the stored flag and then redraws the label from the preference, so the text
            // always matches what was stored.
            preferences.setFullLogs(!preferences.isFullLogs());
            showFullLogs();
        });
        // The log is sent along with the signed-in user from the session.
        binding.SendLog.setOnClickListener(v -> RxLogger.getInstance().sendLog(requireActivity(), RalsaToApplication.getApplication().getSessionManager().getUser()));
        binding.ClearLog.setOnClickListener(v -> {
            RxLogger.getInstance().clearLogs();
            Toast.makeText(getContext(), R.string.support_logs_cleared, Toast.LENGTH_SHORT).show();
        });
        // Nothing in the app says what this row would remove.
        binding.RemoveDevice.setVisibility(View.GONE);

        binding.navigationView.setNavigationItemSelectedListener(item -> {
            onDrawerItem(item.getItemId());
            // Returning false leaves the tapped item unmarked in the drawer, since every item
            // leads elsewhere.
            return false;
        });
        binding.navigationItemLogout.setOnClickListener(v ->
                LogoutConfirmationDialogFragment.confirm().show(getParentFragmentManager(), "LOGOUT_CONF_DLG"));
        return binding.getRoot();
    }

    private void showFullLogs() {
        binding.EnableDisableLog.setText(preferences.isFullLogs() ? R.string.support_full_logs_on : R.string.support_full_logs_off);
    }

    private void openPage(int urlResId) {
        // The resource is resolved to its string here, so the web view receives the full URL.
        startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("app.webview.url", getString(urlResId)));
    }

    private void onDrawerItem(int id) {
        binding.drawerLayout.closeDrawers();
        // Fetched for every item, though only the account and notification items use it. An empty
        // list becomes an empty array.
        List<Device> devices = RalsaToApplication.getServiceComponent().getDeviceService().getDeviceList();
        if (id == R.id.navigation_item_map || id == R.id.navigation_item_devices) {
            // The chosen item's id itself is stored as the dashboard command. CLEAR_TOP closes the
            // screens above a MapActivity already in the stack, and this screen finishes as well.
            preferences.setDashBoardCommand(id);
            startActivity(new Intent(getActivity(), MapActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            requireActivity().finish();
        } else if (id == R.id.navigation_item_settings) {
            startActivity(new Intent(getActivity(), AppSettingsActivity.class));
        } else if (id == R.id.navigation_item_my_account) {
            // The primary-user flag is stored from the device list before the profile screen
            // opens.
            preferences.setPrimaryUser(isPrimaryUser(devices));
            // The list is passed as a Device array because arrays are serializable, while the List
            // type is not.
            startActivity(new Intent(getActivity(), EditProfileActivity.class)
                    .putExtra(EditProfileFragment.EXTRA_DEVICES, (Serializable) devices.toArray(new Device[0])));
        } else if (id == R.id.navigation_item_notifications) {
            startActivity(new Intent(getActivity(), MessageCenterActivity.class)
                    .putExtra(MessageCenterFragment.EXTRA_DEVICES, (Serializable) devices.toArray(new Device[0])));
        } else if (id == R.id.navigation_item_parent_controls) {
            openPage(R.string.family_link_url);
        }
    }
}
