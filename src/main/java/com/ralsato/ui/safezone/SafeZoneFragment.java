/*
 * Lists the user's safe zones, one row per zone, showing the devices it is switched on for and
 * whether it is on. Once the view exists, it loads the device list and the zones together and
 * refreshes the adapter from the shared safeZones list. Each row resolves device ids against the
 * loaded devices. Taps are handed to SafeZoneActivity, which opens the form with the same
 * safeZones list instance, so the form can check names against it. The toolbar, drawer toggle and
 * navigation listener are set up in onCreateView after bind().
 */
package com.ralsato.ui.safezone;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.databinding.ItemSafeZoneBinding;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.safezonev2.SafeZoneServiceV2;
import com.ralsato.framework.safezonev2.SafeZoneV2;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.ui.BaseActivity;
import com.ralsato.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import timber.log.Timber;

/** The user's safe zones, each with the devices it applies to and whether it is on. */
public class SafeZoneFragment extends BaseFragment {

    /**
     * These views are read in onCreateView and by the load callback in onViewCreated.
     */
    ListView listViewSafeZones;
    Toolbar toolbar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    private final SafeZoneServiceV2 safeZoneService = RalsaToApplication.getServiceComponent().getSafeZoneServiceV2();
    private final DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    /**
     * Final, and refilled in place rather than replaced, so the adapter and the list handed to the
     * form always see the same instance.
     */
    private final ArrayList<SafeZoneV2> safeZones = new ArrayList<>();
    /**
     * Replaced wholesale on each load. device(int) searches it, so before the first load every row
     * finds no devices.
     */
    private List<Device> devices = new ArrayList<>();
    private final ZoneAdapter adapter = new ZoneAdapter();
    /**
     * Kept so onDestroyView can release exactly the binding made in onCreateView.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_safe_zone, container, false);
        // Must come before the toolbar, drawer and list below are used.
        unbinder = ButterKnife.bind(this, view);

        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        activity.setSupportActionBar(toolbar);
        // syncState() makes the toolbar icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar, R.string.navigation_open_drawer, R.string.navigation_close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // Closes the drawer before handing the item to the activity. Returning false leaves the
        // item unchecked in the menu.
        navigationView.setNavigationItemSelectedListener(item -> {
            drawerLayout.closeDrawers();
            ((SafeZoneActivity) requireActivity()).onNavigationItemSelected(item);
            return false;
        });

        // The list shows the empty view while the adapter count is zero, which includes the time
        // before the first load.
        listViewSafeZones.setEmptyView(view.findViewById(R.id.empty));
        listViewSafeZones.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // zip waits for one emission from each source and pairs them, so devices and zones are
        // always updated together. If either source fails, the error branch runs and the list
        // keeps its previous contents.
        compositeDisposable.add(Observable.zip(deviceService.getDeviceListObservable(false), safeZoneService.getSafeZones(), Pair::new)
                .subscribe(loaded -> {
                    devices = loaded.first;
                    safeZones.clear();
                    safeZones.addAll(loaded.second);
                    adapter.notifyDataSetChanged();
                    // Passes whether any device is loaded along with the devices themselves.
                    BaseActivity.updateNavMenuItemsVisibility(navigationView, !devices.isEmpty(), devices);
                }, error -> {
                    Timber.e(error, "Safe zones");
                    Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView. Calling unbind() a second time would throw.
        unbinder.unbind();
    }

    /**
     * position indexes safeZones directly, which matches the adapter because getItem uses the same
     * list.
     */
    void editSafeZone(int position) {
        ((SafeZoneActivity) requireActivity()).showSafeZone(safeZones.get(position), safeZones);
    }

    /**
     * A null zone tells the form to create a new one.
     */
    void handleAdd(View view) {
        ((SafeZoneActivity) requireActivity()).showSafeZone(null, safeZones);
    }

    /**
     * Linear search by id. It returns null when no loaded device has the id, for example before
     * the first load or for a device that is no longer listed.
     */
    private Device device(int id) {
        for (Device device : devices) {
            if (device.getId() == id) {
                return device;
            }
        }
        return null;
    }

    private class ZoneAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return safeZones.size();
        }

        @Override
        public SafeZoneV2 getItem(int position) {
            return safeZones.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id, because zones are not looked up by id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound to its existing views, and only a missing one is inflated.
            ItemSafeZoneBinding row = convertView != null ? ItemSafeZoneBinding.bind(convertView)
                    : ItemSafeZoneBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            SafeZoneV2 zone = getItem(position);
            // Numbers are one-based: the first zone shows 1.
            row.safeZoneIndex.setText(String.valueOf(position + 1));
            row.safeZoneName.setText(zone.getName());
            // The devices it is on for; a guest's device is marked.
            List<String> names = new ArrayList<>();
            boolean guest = false;
            // A zone with no device settings shows an empty device line and hides the guest mark.
            if (zone.getDevices() != null) {
                for (SafeZoneV2.SafeZoneSettings settings : zone.getDevices()) {
                    Device device = device(settings.getDeviceId());
                    // Skips settings that are off or that point to a device not in the loaded
                    // list. For example, with settings for device 3 (on, a guest) and device 5
                    // (off), the line shows only device 3's first name and the guest mark is
                    // visible.
                    if (settings.isEnable() && device != null) {
                        names.add(device.getFirstName());
                        // One guest among the listed devices is enough to show the mark.
                        guest |= device.isGuest();
                    }
                }
            }
            row.safeZoneDevices.setText(String.join(", ", names));
            row.guestIndicator.setVisibility(guest ? View.VISIBLE : View.GONE);
            row.safeZoneActive.setImageResource(zone.isEnabled() ? R.drawable.ic_safe_zone_on : R.drawable.ic_safe_zone_off);
            row.safeZoneActive.setContentDescription(getString(zone.isEnabled() ? R.string.safe_zone_on : R.string.safe_zone_off));
            return row.getRoot();
        }
    }
}
