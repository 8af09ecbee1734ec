/*
 * On start the fragment registers for ACTION_FOUND broadcasts, draws the stored notifications and
 * asks AppNotifManager to check for new ones. Each broadcast merges its notifications into the
 * database and redraws the list. show() rebuilds the shown list and the adapter together, so a
 * list position is also the index into shown, which the tap handler relies on. On stop the
 * receiver is unregistered, pairing each registration.
 */
package com.ralsato.messagecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralsato.RalsaToApplication;
import com.ralsato.databinding.FragmentMessageCenterBinding;
import com.ralsato.framework.model.appNotification.AppNotification;
import com.ralsato.framework.model.appNotification.AppNotifications;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.util.AppNotificationsDatabaseHelper;
import com.ralsato.util.AppNotifManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's announcements: AppNotifManager fetches them (or re-reads the stored ones) and
 * broadcasts them; they are kept in AppNotificationsDatabaseHelper. A tap marks one read, "clear
 * all" every shown one; what is read no longer shows.
 */
public class MessageCenterFragment extends BaseFragment {

    /** The user's devices (Device[]), as the drawers pass them. */
    public static final String EXTRA_DEVICES = "com.ralsato.messagecenter.extra.devices";
    private static final String ACTION_FOUND = "com.ralsato.action.app_notifications_found";

    private FragmentMessageCenterBinding binding;
    private AppNotificationsDatabaseHelper database;
    /**
     * Parallel to adapter: shown.get(i) is the notification whose title is adapter item i.
     */
    private final List<AppNotification> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppNotifications found = (AppNotifications) intent.getSerializableExtra("AppNotifications");
            // A broadcast with no notifications adds nothing, but the list is still redrawn below.
            if (found != null && found.getNotifications() != null) {
                for (AppNotification notification : found.getNotifications()) {
                    // Checked so that a notification fetched again is not stored twice.
                    if (!database.exists(notification)) {
                        database.add(notification);
                    }
                }
            }
            show();
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentMessageCenterBinding.inflate(inflater, container, false);
        database = AppNotificationsDatabaseHelper.getInstance(requireContext(),
                RalsaToApplication.getApplication().getAppPrefsManager().getCurrentEndpointServer());
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        binding.messageCenterList.setAdapter(adapter);
        // The empty view replaces the list while the adapter has no items.
        binding.messageCenterList.setEmptyView(binding.empty);
        binding.messageCenterList.setOnItemClickListener((parent, view, position, id) -> {
            database.markRead(shown.get(position));
            show();
        });
        binding.messageCenterClearAll.setOnClickListener(v -> {
            // show() runs only after the loop, because it clears shown and would break the
            // iteration if called inside it.
            for (AppNotification notification : shown) {
                database.markRead(notification);
            }
            show();
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered before the fetch starts, so its broadcast cannot arrive unheard;
        // RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps.
        ContextCompat.registerReceiver(requireContext(), receiver, new IntentFilter(ACTION_FOUND), ContextCompat.RECEIVER_NOT_EXPORTED);
        show();
        AppNotifManager.checkingForAppNotifications(requireContext(), compositeDisposable, null);
    }

    @Override
    public void onStop() {
        // Must mirror the registration in onStart, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        requireContext().unregisterReceiver(receiver);
        super.onStop();
    }

    private void show() {
        shown.clear();
        adapter.clear();
        for (AppNotification notification : database.getNotifications(requireContext(), true)) {
            if (database.shouldShow(notification)) {
                shown.add(notification);
                adapter.add(notification.getTitle());
            }
        }
        // Clear all is hidden once no notification passes shouldShow, for example after every
        // shown one is marked read.
        binding.messageCenterClearAll.setVisibility(shown.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
