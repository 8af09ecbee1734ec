/*
 * Shows a dashboard for one device whose id comes from the fragment arguments: a header with the
 * child's name, battery level, time of the last GPS fix and address, and a three-column grid of
 * action tiles. onCreate requires the host activity to implement Callback and reads the id, and
 * onCreateView makes the toolbar the action bar. Each onResume reloads the device through
 * DeviceService and builds the tile list from the device's capabilities. renderView then calls
 * populateView, which creates the adapter and fills the header. A tile click goes through one
 * switch to another activity, to Callback.edit, to the emergency toggle or to the phone call flow.
 * Tiles that need the network first check for airplane mode and then for connectivity.
 */
package com.ralsato.ui.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.RoundedImageView;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.api.error.FilipErrorList;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.messagecenter.MessageCenterActivity;
import com.ralsato.service.EmergencyService;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.calllog.CallLogActivity;
import com.ralsato.ui.locationhistory.LocationHistoryActivity;
import com.ralsato.ui.map.RequestPermissionDialog;
import com.ralsato.ui.message.MessageActivity;
import com.ralsato.ui.message.chat.MessageChatType;
import com.ralsato.ui.safezone.SafeZoneActivity;
import com.ralsato.ui.settings.AppSettingsActivity;
import com.ralsato.ui.settings.ContactListActivity;
import com.ralsato.ui.settings.PermsControlActivity;
import com.ralsato.ui.settings.WatchSettingsActivity;
import com.ralsato.ui.support.SupportActivity;
import com.ralsato.ui.tokk.presetmessages.PresetMessagesListActivity;
import com.ralsato.util.GpsUtil;
import com.ralsato.util.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import timber.log.Timber;

public class ChildProfileFragment extends BaseFragment {
    private static final String TAG = ChildProfileFragment.class.getCanonicalName();
    /**
     * The order of this list sets the tile order. It stays null until a device has loaded, and
     * until then the adapter reports no items.
     */
    protected ArrayList<Action> theActions;
    ActionItemAdapter actionItemAdapter;
    private static final String ARG_DEVICE_ID = "theDeviceId";
    /**
     * The request code that onRequestPermissionsResult matches to tell the CALL_PHONE request
     * apart from other permission results.
     */
    private static final int CALL_PHONE_PERMISSIONS_REQUEST = 100;
    private Device theDevice;
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();
    private AppPreferencesManager preferencesManager;
    private Callback callback;
    @BindView(R.id.action_items)
    RecyclerView actionItems;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_progress)
    RelativeLayout layoutProgressIndicator;

    private int mLastMultipleViewId = -1;
    /**
     * Stays -1 when the fragment has no arguments, and then the load in onResume asks
     * DeviceService for device -1.
     */
    private int theDeviceId = -1;
    private Collection<Device> devices = new ArrayList();

    public ChildProfileFragment() {
        this.preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
    }

    /**
     * The device id is stored as a boxed value under the key that onCreate reads back with getInt.
     */
    public static ChildProfileFragment newInstance(Device device) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("theDeviceId", device.getId());
        ChildProfileFragment fragment = new ChildProfileFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement Callback, or creation fails with a ClassCastException;
        // the PROFILE tile depends on that callback.
        if (!(this.getActivity() instanceof ChildProfileFragment.Callback)) {
            throw new ClassCastException(this.getActivity().toString() + " must implement Callback");
        } else {
            this.callback = (Callback) this.getActivity();
            if (this.getArguments() != null) {
                this.theDeviceId = this.getArguments().getInt("theDeviceId");
            }

        }
    }

    /**
     * The toolbar becomes the activity's action bar, with a back arrow and an empty title;
     * getDeviceInfos sets the device name as the title later.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        AppCompatActivity activity = (AppCompatActivity)this.getActivity();
        activity.setSupportActionBar(this.toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.getSupportActionBar().setTitle("");
        }
        return view;
    }


    /**
     * The device is reloaded on every resume, so data changed on a screen opened from a tile is
     * shown on return.
     */
    public void onResume() {
        super.onResume();
        this.getDeviceInfos();
        this.devices = this.deviceService.getDeviceList();
    }

    @OnClick(R.id.closeButton)
    public void onCloseDashBoardClick() {
        this.getActivity().finish();
    }

    /**
     * The progress overlay is shown, then the device is fetched. The action bar title is set even
     * before the device is checked. Tiles are built and the view is rendered only when the
     * returned device's id equals the requested id; otherwise the overlay stays visible. On an
     * error the overlay is hidden and a toast is shown.
     */
    private void getDeviceInfos() {
        this.showLoading();
        this.compositeDisposable.add(this.deviceService.getDevice(this.theDeviceId).subscribe((theDevice) -> {
            this.theDevice = theDevice;
            ((AppCompatActivity)this.getActivity()).getSupportActionBar().setTitle(this.getPhoneName(this.theDevice, false));
            if (this.theDevice != null && this.theDevice.getId().compareTo(this.theDeviceId) == 0) {
                // The three base tiles are always present and come first, and optional tiles
                // follow in a fixed order. Example: a guest device that supports permission
                // controls, preset messages and call history gives LOCATION_HISTORY, PROFILE,
                // WATCH_SETTINGS, PERMISSIONS_CONTROL, CALL_HISTORY.
                this.theActions = new ArrayList<>(Arrays.asList(Action.LOCATION_HISTORY, Action.PROFILE, Action.WATCH_SETTINGS));
                if (this.theDevice.supportsPermissionControls()) {
                    this.theActions.add(Action.PERMISSIONS_CONTROL);
                }

                // A guest device gets no preset messages tile, even when it supports them.
                if (this.theDevice.supportsPresetMessages() && !this.theDevice.isGuest()) {
                    this.theActions.add(Action.PRESET_MESSAGES);
                }
                if(this.theDevice.supportsCallHistory()){
                    this.theActions.add(Action.CALL_HISTORY);
                }
                this.renderView();
            }

        }, (e) -> {
            this.hideLoading();
            Toast.makeText(this.getActivity(), this.getString(R.string.toast_error_when_getting_data_settings), Toast.LENGTH_LONG).show();
        }));
    }

    /**
     * Opens the chat screen for this device, identified by its id and the DEVICE chat type.
     */
    public void handleMessageButton() {
        Intent intent = new Intent(this.getActivity(), MessageActivity.class);
        intent.putExtra("chat_id", this.theDevice.getId());
        intent.putExtra("chat_type", MessageChatType.DEVICE);
        this.startActivity(intent);
    }

    /**
     * The local emergency flag is flipped before the service is started or stopped. The adapter is
     * then refreshed so that the EMERGENCY tile, which picks its icon from that flag, shows the
     * new state.
     */
    public void handleEmergencyButton(View view) {
        if (this.theDevice.isEmergencyMode()) {
            this.theDevice.setEmergencyMode(false);
            EmergencyService.stopEmergency(this.getActivity(), this.theDevice.getId());
        } else {
            this.theDevice.setEmergencyMode(true);
            EmergencyService.startEmergency(this.getActivity(), this.theDevice);
        }
        if (this.actionItemAdapter != null) {
            this.actionItemAdapter.notifyDataSetChanged();
        }

    }

    public void handleCallButton() {
        // Without the permission, the request flow below ends in either callDevice or
        // dialDevice.
        if (ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) {
            this.callDevice();
        } else {
            this.requestCallPermission();
        }

    }

    public void handleContactButton() {
        Intent intent = new Intent(this.getActivity(), SupportActivity.class);
        this.startActivity(intent);
    }

    /**
     * The progress overlay is a bound view, so this and hideLoading need onCreateView to have run
     * first.
     */
    private void showLoading() {
        this.layoutProgressIndicator.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        this.layoutProgressIndicator.setVisibility(View.GONE);
    }

    /**
     * The overlay is hidden only when a device is present, so a missing device leaves the loading
     * state visible.
     */
    private void renderView() {
        if (this.theDevice != null) {
            this.populateView();
            this.hideLoading();
        }

    }

    /**
     * Each call builds a new adapter and grid layout, which happens on every resume, and fills the
     * header only while the fragment has a view.
     */
    private void populateView() {
        View view = this.getView();
        this.actionItems.setLayoutManager(new GridLayoutManager(this.getActivity(), 3));
        // getDeviceInfos puts only six of these actions in the list, so the remaining cases run
        // only if other actions are added to theActions.
        this.actionItemAdapter = new ChildProfileFragment.ActionItemAdapter((action) -> {
            switch (action) {
                case TEXT:
                    this.handleMessageButton();
                    break;
                case CALL:
                    this.handleCallButton();
                    break;
                case EMERGENCY:
                    // Airplane mode is checked before connectivity, so in airplane mode its own
                    // dialog appears instead of the no-connection dialog.
                    if (NetworkUtil.isAirPlaneMode(this.getActivity())) {
                        this.showAirPlaneModeDialog();
                    } else if (this.isConnected(this.getActivity())) {
                        // view is the fragment's root, captured when populateView ran rather than
                        // at click time.
                        this.handleEmergencyButton(view);
                    } else {
                        this.showNoConnectionDialog();
                    }
                    break;
                case PROFILE:
                    if (NetworkUtil.isAirPlaneMode(this.getActivity())) {
                        this.showAirPlaneModeDialog();
                    } else if (this.isConnected(this.getActivity())) {
                        this.callback.edit(this.theDevice);
                    } else {
                        this.showNoConnectionDialog();
                    }
                    break;
                case CONTACTS:
                    Intent intent = new Intent(this.getActivity(), ContactListActivity.class);
                    intent.putExtra(ContactListActivity.EXTRA_DEVICE, this.theDevice);
                    this.startActivity(intent);
                    break;
                case LOCATION_HISTORY:
                    Intent intentHistory = new Intent(this.getActivity(), LocationHistoryActivity.class);
                    intentHistory.putExtra("device", this.theDevice);
                    this.startActivity(intentHistory);
                    break;
                case SETTINGS:
                    this.startActivity(new Intent(this.getActivity(), AppSettingsActivity.class));
                    break;
                case SAFEZONE:
                    Intent intentSafeZone = new Intent(this.getActivity(), SafeZoneActivity.class);
                    intentSafeZone.putExtra(SafeZoneActivity.EXTRA_DEVICE, this.theDevice);
                    this.startActivity(intentSafeZone);
                    break;
                case MAP:
                    // The map tile just finishes the activity, which returns to the screen below
                    // it.
                    this.getActivity().finish();
                    break;
                case NOTIFICATION:
                    Intent intentNotification = new Intent(this.getActivity(), MessageCenterActivity.class);
                    intentNotification.putExtra(MessageCenterActivity.ARG_DEVICE, this.theDevice);
                    this.startActivity(intentNotification);
                    break;
                case CALL_HISTORY:
                    Intent intentCallHistory = new Intent(this.getActivity(), CallLogActivity.class);
                    intentCallHistory.putExtra(CallLogActivity.ARG_DEVICE_ID, this.theDevice.getId());
                    this.startActivity(intentCallHistory);
                    break;
                case PRESET_MESSAGES:
                    Intent intentPresetMessages = new Intent(this.getActivity(), PresetMessagesListActivity.class);
                    intentPresetMessages.putExtra(PresetMessagesListActivity.ARG_DEVICE, this.theDevice);
                    this.startActivity(intentPresetMessages);
                    break;
                case WATCH_SETTINGS:
                    if (NetworkUtil.isAirPlaneMode(this.getActivity())) {
                        this.showAirPlaneModeDialog();
                    } else if (this.isConnected(this.getActivity())) {
                        Intent intentSettings = new Intent(this.getActivity(), WatchSettingsActivity.class);
                        intentSettings.putExtra(WatchSettingsActivity.EXTRA_DEVICE, this.theDevice);
                        this.startActivity(intentSettings);
                    } else {
                        this.showNoConnectionDialog();
                    }
                    break;
                case PERMISSIONS_CONTROL:
                    if (NetworkUtil.isAirPlaneMode(this.getActivity())) {
                        this.showAirPlaneModeDialog();
                    } else if (this.isConnected(this.getActivity())) {
                        Intent intentSettings = new Intent(this.getActivity(), PermsControlActivity.class);
                        intentSettings.putExtra(PermsControlActivity.EXTRA_DEVICE, this.theDevice);
                        this.startActivity(intentSettings);
                    } else {
                        this.showNoConnectionDialog();
                    }
                    break;
                default:
                    Toast.makeText(this.getActivity(), "Not implemented.", Toast.LENGTH_LONG).show();
            }

        }, R.layout.action_button_light);
        this.actionItems.setAdapter(this.actionItemAdapter);
        if (view != null) {
            this.updateWatchInfos(view, this.theDevice);
        }

    }

    /**
     * Fills the header from the device. For an initialized device it shows the battery level and
     * the relative GPS time, then resolves the address and city in the background. For a device
     * that is not yet initialized, the battery line shows an initializing text chosen by device
     * type and the location rows are hidden. Only the name view is null-checked; the other four
     * views must exist in the layout.
     */
    private void updateWatchInfos(View view, Device theDevice) {
        if (theDevice != null) {
            Timber.i("updateWatchInfos(" + theDevice.getFirstName() + ")");
            TextView name = view.findViewById(R.id.childName);
            if (name != null) {
                name.setText(this.getString(R.string.family_view_watch_child_name, theDevice.getFirstName()));
            }

            TextView deviceGpsDate = view.findViewById(R.id.device_gps_date);
            TextView deviceAddress = view.findViewById(R.id.device_address);
            TextView deviceCity = view.findViewById(R.id.device_city);
            TextView deviceBatteryLevel = view.findViewById(R.id.device_batteryLevel);
            if (theDevice.isInitialized()) {
                deviceGpsDate.setVisibility(View.VISIBLE);
                deviceAddress.setVisibility(View.VISIBLE);
                deviceCity.setVisibility(View.VISIBLE);
                deviceBatteryLevel.setText(String.format(this.getString(R.string.device_battery_level), theDevice.getBatteryLevel()));
                if (theDevice.getGpsDate() != null) {
                    deviceGpsDate.setText(this.getRelativeTime(theDevice.getGpsDate()));
                } else {
                    deviceGpsDate.setText("");
                }

                GpsUtil.DeviceAddress deviceAddr = new GpsUtil.DeviceAddress();
                // The address lookup result is delivered on the main thread before it touches the
                // views. On an error the message is only logged and the address fields keep their
                // previous text.
                this.compositeDisposable.add(GpsUtil.getAddressFromLocationObservable(this.getActivity(), deviceAddr, theDevice.getLatitude(), theDevice.getLongitude()).observeOn(AndroidSchedulers.mainThread()).subscribe((location) -> {
                    deviceAddress.setText(!TextUtils.isEmpty(location.getAddress()) ? location.getAddress() : "");
                    deviceCity.setText(!TextUtils.isEmpty(location.getCity()) ? location.getCity() : "");
                }, (throwable) -> {
                    Timber.e("Error occurred getting address from location.", new Object[0]);
                }));
            } else {
                if (theDevice.isGabbSmartphone()) {
                    deviceBatteryLevel.setText(this.getString(R.string.status_card_phone_initializing));
                } else {
                    deviceBatteryLevel.setText(this.getString(R.string.status_card_watch_initializing));
                }

                deviceGpsDate.setVisibility(View.GONE);
                deviceAddress.setVisibility(View.GONE);
                deviceCity.setVisibility(View.GONE);
            }

        }
    }

    private CharSequence getLastUpdatedTime(Date date) {
        return DateUtils.getRelativeTimeSpanString(this.getActivity(), date.getTime(), true);
    }

    /**
     * A fix at or before now gives an abbreviated relative text with no minimum resolution, so a
     * date 300000 ms before now reads as about five minutes ago. A fix 1000 ms after now, as when
     * the device clock runs ahead, gives the device_time_now string instead.
     */
    private CharSequence getRelativeTime(Date date) {
        Date now = new Date();
        return date.getTime() <= now.getTime() ? DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), 0L, DateUtils.FORMAT_ABBREV_RELATIVE) : this.getString(R.string.device_time_now);
    }

    /**
     * The bitmap can arrive after the view is gone, so it is applied only while the fragment is
     * added and still has a view.
     */
    private void loadChildImage() {
        this.compositeDisposable.add(this.imageService.getDevicePicture(this.theDevice.getId()).subscribe((bitmap) -> {
            if (this.isAdded() && this.getView() != null) {
                ((RoundedImageView)this.getView().findViewById(R.id.profile_image)).setImageBitmap(bitmap);
                ((RoundedImageView)this.getView().findViewById(R.id.profile_image)).invalidate();
            }

        }, (throwable) -> {
            Timber.e("Error occurred loading image.", new Object[0]);
        }));
    }

    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE. Both callers reach this method
     * only after that permission is known to be granted. The network checks apply to the call as
     * well.
     */
    private void callDevice() {
        if (NetworkUtil.isAirPlaneMode(this.getActivity())) {
            this.showAirPlaneModeDialog();
        } else if (this.isConnected(this.getActivity())) {
            Intent callIntent = new Intent("android.intent.action.CALL");
            callIntent.setData(Uri.parse("tel:" + this.theDevice.getGsmNumber()));
            this.startActivity(callIntent);
        } else {
            this.showNoConnectionDialog();
        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and needs no permission, so it
     * serves as the fallback when CALL_PHONE is refused.
     */
    private void dialDevice() {
        Intent callIntent = new Intent("android.intent.action.DIAL");
        callIntent.setData(Uri.parse("tel:" + this.theDevice.getGsmNumber()));
        this.startActivity(callIntent);
    }

    /**
     * When the system asks for a rationale, the explanation dialog is shown first and the
     * permission is requested only if the user confirms. If the dialog is closed without
     * confirming, nothing is requested and no call is made.
     */
    private void requestCallPermission() {
        if (ContextCompat.checkSelfPermission(this.getActivity(), "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            if (this.shouldShowRequestPermissionRationale("android.permission.CALL_PHONE")) {
                RequestPermissionDialog.explain(this.getString(R.string.status_card_call_phone_message), new RequestPermissionDialog.Callback() {
                    public void onConfirmed() {
                        ChildProfileFragment.this.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, CALL_PHONE_PERMISSIONS_REQUEST);
                    }
                }).show(this.getChildFragmentManager(), "REQ_PERM_DIALOG");
            } else {
                this.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, CALL_PHONE_PERMISSIONS_REQUEST);
            }
        }

    }

    /**
     * Only the first result is read, because the request holds just CALL_PHONE. An empty result
     * array, as on a cancelled request, falls back to dialing.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CALL_PHONE_PERMISSIONS_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.callDevice();
            } else {
                this.dialDevice();
            }
        }

    }

    private void showPopupMenu(boolean canDelete) {
    }

    /**
     * The host activity must implement this interface; this fragment calls only edit, from the
     * PROFILE tile.
     */
    public interface Callback {
        void edit(Device device);

        void uninitialized(Device device);

        void failed(Device device, FilipErrorList errors);
    }

    public interface OnActionClickListener {
        void onActionClick(Action action);
    }

    /**
     * Draws one tile per entry of the outer fragment's theActions, inflating the layout id given
     * at construction, and hands clicks to the listener that populateView supplies.
     */
    public class ActionItemAdapter extends RecyclerView.Adapter<ChildProfileFragment.ActionItemAdapter.ActionViewHolder> {
        private final int itemLayoutId;
        ChildProfileFragment.OnActionClickListener clickListener;

        public ActionItemAdapter(ChildProfileFragment.OnActionClickListener clickListener, int itemLayoutId) {
            this.clickListener = clickListener;
            this.itemLayoutId = itemLayoutId;
        }

        public ChildProfileFragment.ActionItemAdapter.ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(this.itemLayoutId, parent, false);
            return new ChildProfileFragment.ActionItemAdapter.ActionViewHolder(itemView);
        }

        public void onBindViewHolder(ChildProfileFragment.ActionItemAdapter.ActionViewHolder holder, int position) {
            holder.configureActionItem(position);
        }

        /**
         * Returns 0 while no device has loaded, so the grid stays empty instead of failing on a
         * null list.
         */
        public int getItemCount() {
            return ChildProfileFragment.this.theActions != null ? ChildProfileFragment.this.theActions.size() : 0;
        }

        public class ActionViewHolder extends RecyclerView.ViewHolder {
            public View rootLayout;
            public ImageView imageView;
            public ImageView alertView;
            public TextView textView;
            Action action;

            /**
             * The click listener is set once, when the holder is created, and reads this.action at
             * click time. A recycled holder that is bound to another position therefore sends
             * clicks for its new action.
             */
            public ActionViewHolder(View view) {
                super(view);
                this.rootLayout = view.findViewById(R.id.layout_root);
                this.imageView = (ImageView)view.findViewById(R.id.action_image);
                this.alertView = (ImageView)view.findViewById(R.id.device_alert);
                this.textView = (TextView)view.findViewById(R.id.action_label);
                this.rootLayout.setOnClickListener((v) -> {
                    ActionItemAdapter.this.clickListener.onActionClick(this.action);
                });
            }

            /**
             * The icon comes from the action. The EMERGENCY tile swaps in an active icon on a red
             * circle background, or the idle dashboard icon, depending on the device's emergency
             * mode. The SETTINGS tile shows its alert badge when the device reports isOtaReady.
             */
            private void configureActionItem(int position) {
                this.action = (Action)ChildProfileFragment.this.theActions.get(position);
                int backgroundId = this.action.iconResourceId;
                if (this.action == Action.EMERGENCY) {
                    if (ChildProfileFragment.this.theDevice.isEmergencyMode()) {
                        this.imageView.setBackgroundResource(R.drawable.circle_red);
                        backgroundId = R.drawable.icon_sos_active;
                    } else {
                        backgroundId = R.drawable.ic_dash_emergency;
                    }
                }

                if (this.action == Action.SETTINGS && ChildProfileFragment.this.theDevice.isOtaReady()) {
                    this.alertView.setVisibility(View.VISIBLE);
                }
                this.imageView.setImageResource(backgroundId);
                this.textView.setText(this.action.titleId);
                this.textView.setTextColor(ChildProfileFragment.this.getResources().getColor(R.color.black, null));
            }

        }
    }
}
