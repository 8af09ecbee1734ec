/*
 * Runs a screen that creates or edits one circular safe zone, with a map, a name field, a radius
 * bar, an address search, an active switch and one switch per device. The zone being built lives
 * in mSafeZone. Its position can come from the current location, the first device with
 * coordinates, a map long press or a geocoded search, and each of these goes through
 * updateSafeZoneLocation, which writes the coordinates, draws the circle and fills the address
 * field. The map presenter exists only after onMapReady, so earlier drawing is skipped and done
 * there. Saving validates the form, asks for confirmation, builds per-device settings from the
 * tagged switches, then creates or updates through the safe-zone service. Results go to the
 * hosting activity through Callback.
 */
package com.ralsato.ui.safezone;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.RoundedImageView;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.LatLng;
import com.ralsato.framework.safezonev2.SafeZoneServiceV2;
import com.ralsato.framework.safezonev2.SafeZoneV2;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.formedittext.FormEditText;
import com.ralsato.ui.map.GoogleMapsMapPresenter;
import com.ralsato.ui.map.MapPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

import rx.Subscription;

import timber.log.Timber;

/**
 * Serves as the map-ready callback, the GPS listener and the presenter's click receiver, so it
 * passes itself to getMapAsync, requestLocationUpdates and the presenter.
 */
public class AddSafeZoneFragment extends BaseFragment implements OnMapReadyCallback, LocationListener, MapPresenter.MapPresenterCallback {
    private static final String ARG_SAFEZONE = "safeZone";
    private static final String ARG_SAFEZONES = "safeZones";

    /**
     * Width of the radius range; the bar's floor is half of it, so progress 0 maps to 200 m and
     * progress 100 to 600 m in getRadius.
     */
    private static final double RADIUS_RANGE_METERS = 400;
    /**
     * getPercentageFromRadiusInMeters turns this into progress (400 - 200) / 400 * 100 = 50, the
     * middle of the bar.
     */
    private static final double DEFAULT_RADIUS_METERS = 400;
    /**
     * Both must be held before setUpForNewSafeZone asks for the current position; without them the
     * position comes from a device, a search or a long press.
     */
    private static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Matched in onRequestPermissionsResult so that only this fragment's location request leads to
     * setDefaultLocation.
     */
    private static final int REQ_PERMISSIONS = 7200;
    /**
     * Feet per metre, used by metersToFeet and feetsToMeters.
     */
    private static final double FEET_VALUE = 3.28084;

    private static final long SCHEDULE_MS = 1000 * 30;

    @BindView(R.id.TextView_Title)
    TextView txtViewTitle;

    @BindView(R.id.mapview)
    MapView mapView;

    @BindView(R.id.safe_zone_name)
    FormEditText txtViewName;

    @BindView(R.id.safe_zone_radius)
    SeekBar seekBarRadius;

    @BindView(R.id.safe_zone_radius_label)
    TextView txtRadiusLabel;

    @BindView(R.id.quicktip)
    View containerQuickTip;

    @BindView(R.id.safe_zone_quicktip)
    TextView txtQuicktip;

    @BindView(R.id.button_satellite_view)
    ImageButton button_satellite_view;

    @BindView(R.id.auto_complete_textview)
    AutoCompleteTextView autoCompleteAddress;

    @BindView(R.id.safe_zone_active)
    SwitchCompat switchActive;

    /**
     * Holds one row per primary device; each row's switch is tagged with its device id so that
     * handleSave, valid and hasAssignedDevice can find it with findViewWithTag.
     */
    @BindView(R.id.safe_zone_container)
    LinearLayout linearLayoutSafeZone;

    @BindView(R.id.saveButton)
    Button saveButton;

    @BindView(R.id.secondaryButton)
    Button secondaryButton;


    /**
     * Every location, radius and form change is written here, and this object is what create or
     * update sends. It stays null when the fragment has no arguments.
     */
    private SafeZoneV2 mSafeZone;
    /**
     * Filled from getDeviceListObservable. handleSave and valid read switches only for devices in
     * this list, so a row whose device is missing here is neither saved nor counted.
     */
    private List<Device> availableDeviceList = new ArrayList<>();

    /**
     * True for an existing zone. It chooses the title, the secondary button's delete or cancel
     * role, and whether the delete dialog can open.
     */
    private boolean isEditing;
    /**
     * Primary devices that already have a row; cleared in onCreate and filled by
     * initializeDevices.
     */
    private ArrayList<Device> mDevices = new ArrayList<>();
    /**
     * All zones passed in, read by valid to reject a name that another zone already uses.
     */
    private ArrayList<SafeZoneV2> mSafeZones;

    /**
     * Set only while setDefaultLocation has GPS updates registered; stopLocationUpdates removes
     * them and nulls it, so a second stop does nothing.
     */
    private LocationManager mLocationManager;
    private Handler mHandler = new Handler();
    /**
     * The hosting activity, set in onCreate and cleared in onDetach. The delete and save responses
     * check it for null, so replies that arrive after detaching go unreported.
     */
    private Callback mCallback;

    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    private AppPreferencesManager preferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
    /**
     * Read for the units preference in getRadiusFormatString; preferencesManager serves the
     * satellite setting.
     */
    private AppPreferencesManager appPreferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
    private ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();
    SafeZoneServiceV2 safeZoneServiceV2 = RalsaToApplication.getServiceComponent().getSafeZoneServiceV2();

    /**
     * Null until onMapReady; each drawing path checks it or runs after the map is ready.
     */
    private MapPresenter mMapPresenter;
    private Subscription mGetDevicesSubscription;

    /**
     * Reset to zero each time a device list arrives.
     */
    private int retryNumber = 0;
    /**
     * Raised when the user confirms a save and lowered when the save is refused offline or fails.
     */
    private boolean isSaving;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AddSafeZoneFragment.
     */
    public static AddSafeZoneFragment newInstance(SafeZoneV2 safeZone, ArrayList<SafeZoneV2> safeZones) {
        // Both values go in as Serializable arguments so they survive re-creation of the fragment;
        // onCreate reads them back.
        AddSafeZoneFragment fragment = new AddSafeZoneFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_SAFEZONE, safeZone);
        args.putSerializable(ARG_SAFEZONES, safeZones);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A host that does not implement Callback fails here at creation, instead of later when a
        // result is reported.
        if (!(getActivity() instanceof Callback)) {
            throw new ClassCastException(getActivity().toString() + " must implement OnFragmentInteractionListener");
        }

        mCallback = (Callback) getActivity();

        setHasOptionsMenu(true);

        // A null or new zone argument gives a fresh SafeZoneV2. An existing one is passed to a new
        // SafeZoneV2, so edits go to that object and not to the argument.
        if (getArguments() != null) {
            SafeZoneV2 safeZone = (SafeZoneV2) getArguments().getSerializable(ARG_SAFEZONE);
            if (safeZone == null || safeZone.isNew()) {
                mSafeZone = new SafeZoneV2();
            } else {
                mSafeZone = new SafeZoneV2(safeZone);
            }
            mSafeZones = (ArrayList<SafeZoneV2>) getArguments().getSerializable(ARG_SAFEZONES);
        }

        // Editing needs a zone that is not new. With no arguments mSafeZone stays null and this is
        // false.
        isEditing = mSafeZone != null && !mSafeZone.isNew();

        mDevices.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_safe_zone, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the title
        txtViewTitle.setText(isEditing ? R.string.title_activity_safe_zone : R.string.title_activity_add_safe_zone);

        // Fire up the map
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        // This list, not mDevices, decides which switches are read when saving.
        compositeDisposable.add(deviceService.getDeviceListObservable(false).subscribe(this::onGetDevices));

        // Builds the device rows and may place a new zone at a device's position. This usually
        // finishes before the map is ready, so the drawing is left to onMapReady.
        initializeDevices();
        setupButtonStyles();

        seekBarRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBarRadius, int progress, boolean fromUser) {
                // The label is computed from progress in feet and rounded down to tens: progress
                // 50 gives 50 * 13.12336 + 656.168 = 1312.336, trimmed to 1310.
                txtRadiusLabel.setText(getString(R.string.safe_zone_radius_feet_label, Math.round(getRadiusInFeetsFromProgress(progress))));
                // Keeps the zone radius equal to the bar, so a later save or redraw uses the value
                // shown.
                mSafeZone.setRadius(getRadius());

                // Clears the map and redraws the circle at the new size, but only when the zone
                // has coordinates; a zone with no position leaves the map empty.
                if (mMapPresenter != null) {
                    mMapPresenter.clear();
                    if (mSafeZone.getLatitude() != null && mSafeZone.getLongitude() != null) {
                        mMapPresenter.addSafeZone(mSafeZone);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // do nothing
            }
        });

        // Suggestions come from the Geocoder through PlacesAutoCompleteAdapter's filter; picking
        // one or pressing search runs performSearch.
        autoCompleteAddress.setAdapter(new PlacesAutoCompleteAdapter(getActivity(), R.layout.search_list_item));
        autoCompleteAddress.setOnItemClickListener(mAutoCompleteItemClickListener);
        autoCompleteAddress.setOnEditorActionListener(mAutoCompleteEditorActionListener);
        // A tap on the field schedules the soft keyboard one second later.
        autoCompleteAddress.setOnClickListener(mAutoCompleteClickListener);
    }

    private void setupButtonStyles() {
        // Editing makes the secondary button a delete button in the error colour; a new zone gets
        // cancel in the accent colour, matching onSecondaryButtonClick.
        int deleteErrorStringResId = isEditing ? R.string.daily_planner_alarm_delete : R.string.cancel;
        int color = isEditing ? R.color.att_font_error : R.color.colorAccent;
        secondaryButton.setTextColor(ContextCompat.getColor(requireContext(), color));
        secondaryButton.setText(getString(deleteErrorStringResId));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQ_PERMISSIONS) {
            // The base class checks the grant results and uses the two strings when a permission
            // is refused; only a full grant fetches the location.
            boolean isAllGranted = isAllPermissionsGranted(R.string.permissions_locations_are_disabled, R.string.permission_request_location_message, permissions, grantResults);
            if (isAllGranted) {
                setDefaultLocation();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.backButton)
    public void onBackButtonClick() {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.button_satellite_view)
    public void onSatelliteClick() {
        // The preference is flipped even before the map is ready; onMapReady applies it then.
        boolean isEnable = !preferencesManager.isSatelliteEnabled();
        if (mMapPresenter != null) {
            if (isEnable) {
                mMapPresenter.turnOnSatellite();
            } else {
                mMapPresenter.turnOffSatellite();
            }
        }
        preferencesManager.setSatelliteEnabled(isEnable);
        button_satellite_view.setPressed(preferencesManager.isSatelliteEnabled());
        button_satellite_view.setSelected(preferencesManager.isSatelliteEnabled());
    }

    @OnClick(R.id.saveButton)
    public void onSaveButtonClick() {
        handleSave();
    }

    @OnClick(R.id.secondaryButton)
    public void onSecondaryButtonClick() {
        // Same isEditing split as setupButtonStyles: delete for an existing zone, leave the screen
        // for a new one.
        if (isEditing) {
            showDeleteContactDialog();
        } else {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        mMapPresenter = new GoogleMapsMapPresenter(getActivity(), googleMap, imageService, null, this);
        // A new zone gets the default radius and the current location; an existing one loads its
        // radius, name, active state and address.
        if (mSafeZone.isNew()) {
            setUpForNewSafeZone();
        } else {
            setUpForExistingSafeZone();
        }
        // Also a new zone placed at a device's position before the map was ready.
        if (mSafeZone.getLatitude() != null) {
            // Clearing first removes any earlier circle, so only the current zone shows before the
            // camera moves to it.
            mMapPresenter.clear();
            mMapPresenter.addSafeZone(mSafeZone);
            mMapPresenter.zoomToSafeZone(mSafeZone);
        }

        // Applies a satellite choice that onSatelliteClick may have stored before the map existed.
        if (preferencesManager.isSatelliteEnabled()) {
            mMapPresenter.turnOnSatellite();
        }
        button_satellite_view.setPressed(preferencesManager.isSatelliteEnabled());
        button_satellite_view.setSelected(preferencesManager.isSatelliteEnabled());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;

        // Stops GPS updates registered by setDefaultLocation, so they no longer reach this
        // fragment once it has left the activity.
        if (mLocationManager != null) {
            stopLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // MapView must receive the host's lifecycle calls; onResume, onPause, onDestroy and
        // onLowMemory forward them.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();

        if (mGetDevicesSubscription != null && !mGetDevicesSubscription.isUnsubscribed()) {
            mGetDevicesSubscription.unsubscribe();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        mapView.onLowMemory();
    }

    //region LocationListener overrides
    @Override
    public void onLocationChanged(Location location) {
        // Uses only the first GPS fix: it moves the zone, then updates stop.
        updateSafeZoneLocation(location.getLatitude(), location.getLongitude());
        stopLocationUpdates();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // With GPS switched off no fix will come, so the listener is removed.
        stopLocationUpdates();
    }
    //endregion

    private void showDeleteContactDialog() {
        // A bottom sheet built from a generic delete-confirmation layout, whose texts are set
        // below.
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_confirm_delete, null);
        dialog.setContentView(view);

        TextView title = view.findViewById(R.id.title);
        TextView message = view.findViewById(R.id.message);
        Button positiveButton = view.findViewById(R.id.positiveButton);
        Button negativeButton = view.findViewById(R.id.negativeButton);

        title.setText(R.string.safezone_confirm_deleting_title);
        message.setText(R.string.safezone_confirm_deleting_message);
        positiveButton.setText(R.string.delete_contact_confirmation_positive);
        negativeButton.setText(R.string.delete_contact_confirmation_negative);

        // The request runs only on confirmation; a response of any status dismisses the dialog.
        positiveButton.setOnClickListener(v -> compositeDisposable.add(safeZoneServiceV2.delete(mSafeZone.getId())
                .subscribe(response -> {
                    dialog.dismiss();
                    // Both an unsuccessful response and a thrown error report onDeleteFailure;
                    // after an error the dialog stays open.
                    if (response.isSuccessful()) {
                        if (mCallback != null) {
                            mCallback.onDeleteSuccess(mSafeZone);
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.onDeleteFailure(mSafeZone);
                        }
                    }
                }, error -> {
                    if (mCallback != null) {
                        mCallback.onDeleteFailure(mSafeZone);
                    }
                })));

        negativeButton.setOnClickListener(v -> dialog.dismiss());

        // The content view's parent is the sheet container; making it transparent leaves only the
        // inflated layout's own background visible.
        View bottomSheetContainer = (View) view.getParent();

        bottomSheetContainer.setBackgroundColor(Color.TRANSPARENT);

        dialog.show();
    }

    @OnClick(R.id.quicktip_cancel)
    public void handleQuickTipCancel() {
        containerQuickTip.setVisibility(View.GONE);
    }

    // Use the current location once permissions are granted
    @Override
    protected void onPermissionsGranted() {
        // Same result as a granted request in onRequestPermissionsResult: the zone moves to the
        // current location.
        setDefaultLocation();
    }

    private void onGetDevices(ArrayList<Device> devices) {
        // Each emission replaces the list instead of adding to it. A null list leaves it empty,
        // and valid then refuses every save until a non-empty list arrives.
        this.availableDeviceList = new ArrayList<>();
        if (devices != null) {
            this.availableDeviceList.addAll(devices);
        }

        Timber.i("Safe zones devices count: %s", availableDeviceList.size());

        retryNumber = 0;
    }

    private void stopLocationUpdates() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
            // A null manager marks updates as stopped for getLocation and onDetach.
            mLocationManager = null;
        }
    }

    private void initializeDevices() {
        // Loaded on the io scheduler and delivered on the main thread, because each device adds a
        // view to the layout.
        compositeDisposable.add(deviceService
                .getPrimaryDeviceListObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(devices -> {
                    for (Device device : devices) {
                        mDevices.add(device);

                        linearLayoutSafeZone.addView(newDeviceView(device));

                        // Moves only a zone with no position yet, and only to a device whose
                        // latitude and longitude are both non-zero. Once updateSafeZoneLocation
                        // has set coordinates, later devices are skipped, so the first such device
                        // is the one used.
                        if (mSafeZone.getLatitude() == null && mSafeZone.getLongitude() == null && device.getLatitude() != 0.0 && device.getLongitude() != 0.0) {
                            updateSafeZoneLocation(device.getLatitude(), device.getLongitude());
                        }
                    }
                }, throwable -> Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show()));
    }

    private void setUpForNewSafeZone() {
        // A new zone starts at 400 m; setting the progress can fire onProgressChanged, which
        // writes getRadius back to the zone.
        mSafeZone.setRadius(DEFAULT_RADIUS_METERS);
        seekBarRadius.setProgress(getPercentageFromRadiusInMeters());

        if (hasPermissions(REQUIRED_PERMISSIONS)) {
            setDefaultLocation();
        }
    }

    private void setDefaultLocation() {
        // A last known fix is used at once; live GPS updates are registered only when there is
        // none.
        Location location = getCurrentLocation();

        if (location != null) {
            updateSafeZoneLocation(location.getLatitude(), location.getLongitude());
        } else {
            mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (mLocationManager != null) {
                try {
                    // Zero minimum time and distance ask for a fix as soon as one is available,
                    // and onLocationChanged stops updates after the first. A missing permission
                    // throws SecurityException, which is logged and leaves the manager set.
                    mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                } catch (SecurityException ex) {
                    Timber.e(ex);
                }
            }
        }
    }

    private void handleSave() {
        // Disabled first so repeated taps cannot start a second save; each refusal path below
        // turns it back on.
        saveButton.setEnabled(false);

        final List<SafeZoneV2.SafeZoneSettings> settingsList = new ArrayList<>();

        // One settings entry for each listed device that has a row, carrying its switch state. The
        // list is built before validation but is used only after confirmation.
        for (Device device : availableDeviceList) {
            SwitchCompat view = linearLayoutSafeZone.findViewWithTag(device.getId());
            if (view != null) {
                SafeZoneV2.SafeZoneSettings safeZoneSettings = new SafeZoneV2.SafeZoneSettings(device.getId());
                safeZoneSettings.setEnable(view.isChecked());
                settingsList.add(safeZoneSettings);
            }
        }

        // When a check fails, valid has already shown the reason, so only the button is restored.
        if (valid(availableDeviceList)) {
            // Back and outside taps cannot dismiss this dialog; its only button starts the save.
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.safezone_confirm_saving_title)
                    .setMessage(R.string.safezone_confirm_saving_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            Timber.i("Save zone zone");

                            isSaving = true;

                            // saveOrUpdateSafeZone returns false only when offline. Online, the
                            // button stays disabled until saveFailed runs or the host reacts to
                            // onSaveComplete.
                            boolean shouldReset = !saveOrUpdateSafeZone(settingsList);
                            if (shouldReset) {
                                isSaving = false;
                                saveButton.setEnabled(true);
                            }
                        }
                    })
                    .create();
            alertDialog.show();

        } else {
            saveButton.setEnabled(true);
        }
    }

    private void setUpForExistingSafeZone() {
        // Progress comes from the saved radius: 300 m gives (300 - 200) / 400 * 100 = 25.
        int radiusProgress = getPercentageFromRadiusInMeters();
        seekBarRadius.setProgress(radiusProgress);

        txtViewName.setText(mSafeZone.getName());

        // Set directly as well, because onProgressChanged runs only when setProgress changes the
        // value.
        txtRadiusLabel.setText(getString(R.string.safe_zone_radius_feet_label, Math.round(getRadiusInFeetsFromProgress(radiusProgress))));

        switchActive.setChecked(mSafeZone.isEnabled());

        // Fills the address field from the stored coordinates; onMapReady draws the circle.
        updateAddressField(getActivity(), mSafeZone.getLatitudeToDouble(), mSafeZone.getLongitudeToDouble());
    }

    private void performSearch(String address) {
        // Start and stop bracket the lookup, and every exit path below sends onSearchStop.
        mCallback.onSearchStart();

        Geocoder geocoder = new Geocoder(getContext());
        LatLng latLng = null;

        try {
            // Asks the Geocoder for up to five matches by name and takes the first; this call
            // blocks the calling thread.
            List<Address> addressList = geocoder.getFromLocationName(address, 5);
            if (addressList != null) {
                // An empty list makes get(0) throw; the catch swallows that and any Geocoder
                // failure, so latLng stays null.
                Address location = addressList.get(0);
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        } catch (Exception e) {
            //do nothing
        }

        // With no match the search ends here, and the map keeps what it showed.
        if (latLng == null) {
            mCallback.onSearchStop();
            return;
        }

        // Removes the old circle before updateSafeZoneLocation draws the new one.
        if (mMapPresenter != null) {
            mMapPresenter.clear();
        }
        updateSafeZoneLocation(latLng.getLat(), latLng.getLng());
        hideKeyboard();

        mCallback.onSearchStop();
    }

    private void updateAddressField(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<android.location.Address> addresses;

        try {
            // Reads only the first match; an IOException is logged and the field keeps its text.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                String featureName = addresses.get(0).getFeatureName();
                String thoroughfare = addresses.get(0).getThoroughfare();
                String locality = addresses.get(0).getLocality();

                // Builds "featureName thoroughfare, locality" and drops parts equal to
                // featureName: "12", "Main St", "Springfield" gives "12 Main St, Springfield",
                // while a feature name "Main St" with the same thoroughfare gives "Main St,
                // Springfield".
                String street = "";

                if (!TextUtils.isEmpty(featureName)) {
                    street = street.concat(featureName);
                }

                if (!TextUtils.isEmpty(thoroughfare)) {
                    if (!TextUtils.isEmpty(featureName)) {
                        if (featureName.compareToIgnoreCase(thoroughfare) != 0) {
                            street = street.concat(" ").concat(thoroughfare);
                        }
                    } else {
                        street = street.concat(thoroughfare);
                    }
                }

                if (!TextUtils.isEmpty(locality)) {
                    if (!TextUtils.isEmpty(featureName)) {
                        if (featureName.compareToIgnoreCase(locality) != 0) {
                            street = street.concat(", ").concat(locality);
                        }
                    } else {
                        // Without a featureName, the comma is added only when a thoroughfare was
                        // written, so a lone locality has no leading separator.
                        if (street.length() > 0) {
                            street = street.concat(", ").concat(locality);
                        } else {
                            street = street.concat(locality);
                        }
                    }
                }

                autoCompleteAddress.setText(street);
                // Setting text on the field can start filtering; dismissing hides any suggestion
                // list that filtering opens.
                autoCompleteAddress.dismissDropDown();
            }
        } catch (IOException e) {
            Timber.e("Error when retrieving address from location: " + e.getMessage());
        }
    }

    /**
     * Sets the radius from the bar before drawing, so the circle and the saved zone both match
     * what the user sees. Before the map is ready, onMapReady draws it.
     */
    private void updateSafeZoneLocation(double latitude, double longitude) {
        mSafeZone.setRadius(getRadius());
        // Coordinates are stored as strings; other code tests them against null to know whether
        // the zone has a position.
        mSafeZone.setLatitude(String.valueOf(latitude));
        mSafeZone.setLongitude(String.valueOf(longitude));
        // Draws without clearing the map, so longClick and performSearch clear it before calling
        // here.
        if (mMapPresenter != null) {
            mMapPresenter.addSafeZone(mSafeZone);
            mMapPresenter.zoomToSafeZone(mSafeZone);
        }
        // Refreshes the address field on every move, whatever the source of the position.
        updateAddressField(getActivity(), latitude, longitude);
    }

    private View newDeviceView(Device device) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View deviceView = layoutInflater.inflate(R.layout.safe_zone_device, linearLayoutSafeZone, false);

        final RoundedImageView device_photo = deviceView.findViewById(R.id.device_photo);

        // A cached picture shows at once; otherwise it is fetched and set when it arrives, as a
        // circular drawable in both cases.
        Bitmap picture = imageService.getCachedDevicePicture(device.getId());

        if (picture != null) {
            RoundedBitmapDrawable roundPicture = RoundedBitmapDrawableFactory.create(getResources(), picture);
            roundPicture.setCircular(true);
            device_photo.setImageDrawable(roundPicture);
        } else {
            compositeDisposable.add(imageService.getDevicePicture(device.getId()).subscribe(image -> {
                RoundedBitmapDrawable roundPicture = RoundedBitmapDrawableFactory.create(getResources(), image);
                roundPicture.setCircular(true);
                device_photo.setImageDrawable(roundPicture);
            }, throwable -> {
                Timber.e("Error occurred loading image.");
            }));
        }

        ((TextView) deviceView.findViewById(R.id.device_first_name)).setText(device.getFirstName());

        SwitchCompat view = deviceView.findViewById(R.id.device_active);

        Integer deviceId = device.getId();
        // The Integer device id is the key findViewWithTag uses in handleSave, valid and
        // hasAssignedDevice.
        view.setTag(deviceId);

        boolean isEnabled = false;
        // With saved settings, the switch follows the entry whose device id matches and stays off
        // when none matches; with no settings every device counts as enabled.
        if (!CollectionUtils.isEmpty(mSafeZone.getDevices())) {
            for (SafeZoneV2.SafeZoneSettings settings : mSafeZone.getDevices()) {
                if (settings.getDeviceId() == deviceId) {
                    isEnabled = settings.isEnable();
                }
            }
        } else {
            isEnabled = true;
        }

        // Only an existing zone's switches are set; a new zone's switches keep the layout's
        // default state.
        if (!mSafeZone.isNew()) {
            view.setEnabled(true);
            view.setChecked(isEnabled);
        }
        return deviceView;
    }

    private boolean isDeviceSafezoneEnable() {
        // Returns true at the first device whose switch is on.
        for (Device device : availableDeviceList) {
            SwitchCompat view = linearLayoutSafeZone.findViewWithTag(device.getId());
            if (view != null && view.isChecked()) {
                return true;
            }
        }
        return false;
    }

    private boolean valid(List<Device> deviceList) {
        // Runs the checks in order. The name and device checks each return at once; the location
        // and duplicate-name checks both run, so both messages can show together.
        boolean valid = true;

        if (!txtViewName.testValidity()) {
            txtViewName.setError(getString(R.string.safezone_must_have_name));
            txtViewName.requestFocus();
            return false;
        }

        // A null or empty device list gets the same message as a list with no switch turned on.
        if (!CollectionUtils.isEmpty(deviceList)) {
            if (!hasAssignedDevice(deviceList)) {
                Toast.makeText(getActivity(), R.string.select_at_least_one_device, Toast.LENGTH_LONG).show();
                return false;
            }
        } else {
            Toast.makeText(getActivity(), R.string.select_at_least_one_device, Toast.LENGTH_LONG).show();
            return false;
        }

        if (mSafeZone.getLatitude() == null) {
            Toast.makeText(getActivity(), R.string.safe_zone_location_validation, Toast.LENGTH_SHORT).show();
            valid = false;
        }

        // Ensure no similar zone name
        for (SafeZoneV2 safeZone : mSafeZones) {

            // Fails for another zone, with a different id, whose name matches ignoring case; the
            // zone being edited is skipped by its own id.
            if (!safeZone.getId().equals(mSafeZone.getId()) && safeZone.getName().equalsIgnoreCase(txtViewName.getText().toString())) {
                Toast.makeText(getActivity(), R.string.safe_zone_name_validation, Toast.LENGTH_LONG).show();
                valid = false;
                break;
            }
        }

        return valid;
    }

    private boolean hasAssignedDevice(List<Device> deviceList) {
        boolean contains = false;
        // Stops at the first row that is switched on; devices with no row are ignored.
        for (Device device : deviceList) {
            SwitchCompat view = linearLayoutSafeZone.findViewWithTag(device.getId());
            if (view != null && view.isChecked()) {
                contains = true;
                break;
            }
        }

        Timber.i("hasAssignedDevice()=" + contains);

        return contains;
    }

    private boolean saveOrUpdateSafeZone(List<SafeZoneV2.SafeZoneSettings> safeZoneSettingsList) {
        String name = txtViewName.getText().toString();
        // Copies the form into the zone just before sending: name, radius from the bar, device
        // settings and active state.
        mSafeZone.setName(name);
        mSafeZone.setRadius(getRadius());
        mSafeZone.setDevices(safeZoneSettingsList);
        mSafeZone.setEnabled(switchActive.isChecked());

        // Offline, nothing is sent and the no-connection dialog is shown instead.
        boolean isConnected = isConnected(getActivity());
        if (isConnected) {
            // A null id means the zone has no stored copy, so it is created; otherwise it is
            // updated.
            if (mSafeZone.getId() == null) {
                newSafeZone(mSafeZone);
            } else {
                updateSafeZone(mSafeZone);
            }
        } else {
            showNoConnectionDialog();
        }

        // The connection state is the result handleSave uses to decide whether to restore the
        // button.
        return isConnected;
    }

    private void newSafeZone(final SafeZoneV2 safeZone) {
        // A non-null response counts as success, and a null one goes to saveFailed. With the host
        // detached a response is ignored, while an error still resets the button through
        // saveFailed.
        compositeDisposable.add(safeZoneServiceV2.create(safeZone).subscribe(response -> {
            if (mCallback != null) {
                if (response != null) {
                    mCallback.onSaveComplete();
                } else {
                    saveFailed(mSafeZone);
                }
            }
        }, throwable -> saveFailed(mSafeZone)));
    }

    private void saveFailed(SafeZoneV2 safeZone) {
        // Clears the saving state so the user can try again, and rebuilds the options menu.
        isSaving = false;
        saveButton.setEnabled(true);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        if (mCallback != null) {
            mCallback.onSaveFailure(safeZone);
        }
    }

    private void updateSafeZone(final SafeZoneV2 safeZone) {
        // onSaveStart is sent only on this update path, before the request.
        mCallback.onSaveStart(safeZone);
        compositeDisposable.add(safeZoneServiceV2.update(safeZone).subscribe(response -> {
            if (mCallback != null) {
                if (response != null) {
                    mCallback.onSaveComplete();
                } else {
                    saveFailed(mSafeZone);
                }
            }
        }, throwable -> saveFailed(mSafeZone)));
    }

    private Pair<Double, Double> getLocation() {
        // Reads the last GPS fix only while updates are registered; otherwise it returns null.
        Pair<Double, Double> pair = null;
        if (mLocationManager != null) {
            try {
                Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (location != null) {
                    pair = new Pair<>(location.getLatitude(), location.getLongitude());
                }
            } catch (SecurityException ex) {
                Timber.e(ex);
            } catch (Exception ex) {
                Timber.e(ex);
            }
        }

        return pair;
    }

    //region Override MapPresenterCallback methods

    @Override
    public void shortClick(LatLng location) {

    }

    @Override
    public void longClick(LatLng location) {

        // A long press moves the zone to the pressed point and replaces the old circle.
        mMapPresenter.clear();
        updateSafeZoneLocation(location.getLat(), location.getLng());
    }

    @Override
    public void deviceSelected(Device device) {

    }

    @Override
    public void locateDevice(Device device) {

    }
    //endregion

    private double getRadius() {
        // Progress is a percentage of the 400 m range above a 200 m floor: progress 25 gives 0.25
        // * 400 + 200 = 300 m.
        return ((seekBarRadius.getProgress() / 100.0) * RADIUS_RANGE_METERS) + (RADIUS_RANGE_METERS / 2);
    }

    private int getPercentageFromRadiusInMeters() {
        // Inverse of getRadius, truncated by the int cast: 350 m gives 37.5, which becomes 37.
        return (int) (((mSafeZone.getRadius() - (RADIUS_RANGE_METERS / 2)) / RADIUS_RANGE_METERS) * 100);
    }

    private double getRadiusInFeetsFromProgress(int progress) {
        // Same mapping as getRadius but in feet: 13.12336 ft per progress step above 656.168 ft.
        double meters = ((progress) * (metersToFeet(RADIUS_RANGE_METERS) / 100) + metersToFeet(RADIUS_RANGE_METERS / 2));
        // Subtracting the remainder rounds down to a multiple of ten: 656.168 becomes 650.
        return meters - (meters % 10);
    }

    private double feetsToMeters(double feets) {
        // 1312.336 ft divided by 3.28084 gives 400 m.
        return feets / FEET_VALUE;
    }

    private double metersToFeet(double meters) {
        return meters * FEET_VALUE;
    }

    private void showQuickTip() {
        Typeface lato = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Lato-Medium.ttf");

        String tip = this.getString(R.string.quicktip_safezone);
        int index = tip.indexOf("!");
        // Every "!" is removed from the tip before it is shown in the quick-tip box.
        SpannableStringBuilder spannable_string = new SpannableStringBuilder(tip.replace("!", ""));
        txtQuicktip.setText(spannable_string);

        containerQuickTip.setVisibility(View.VISIBLE);
    }

    private String getRadiusFormatString(double radius) {
        // Metric units give rounded metres; any other setting gives feet, so 400 m becomes 1312
        // ft.
        if (appPreferencesManager.getUnits().equals(AppPreferencesManager.Units.metric)) {
            return getString(R.string.safe_zone_radius_meters_label, Math.round(radius));
        }
        return getString(R.string.safe_zone_radius_feet_label, Math.round(metersToFeet(radius)));
    }

    @Nullable
    private Location getCurrentLocation() {
        // Asks the best provider, picked with empty criteria and disabled providers included, for
        // its last fix; returns null when there is none or on a SecurityException.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        Location lastLocation = null;
        if (locationManager != null) {
            try {
                String provider = locationManager.getBestProvider(new Criteria(), false);
                lastLocation = locationManager.getLastKnownLocation(provider);
                return lastLocation;
            } catch (SecurityException e) {
                Timber.e(e);
            }
        }
        return lastLocation;
    }

    // Let user search from specific address.
    private AdapterView.OnItemClickListener mAutoCompleteItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // The chosen suggestion is a full address string from the adapter and is geocoded
            // again to get coordinates.
            String address = (String) parent.getItemAtPosition(position);
            hideKeyboard();
            performSearch(address);
        }
    };

    private TextView.OnEditorActionListener mAutoCompleteEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action searches, using the typed text; other actions
            // return false and get default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                final String address = v.getText().toString();
                hideKeyboard();
                performSearch(address);
                return true;
            }
            return false;
        }
    };

    private View.OnClickListener mAutoCompleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each tap posts another runnable, and the keyboard shows one second later.
            mHandler.postDelayed(showSoftKeyboardRunnable, 1000);
        }
    };

    private Runnable showSoftKeyboardRunnable = new Runnable() {
        @Override
        public void run() {
            // The field can be gone if the view was destroyed before the delay ran.
            if (autoCompleteAddress != null)
                showSoftKeyboard(autoCompleteAddress);
        }
    };

    private void showSoftKeyboard(AutoCompleteTextView view) {
        if (getActivity() != null) {
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mgr != null && view != null) {
                mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    // Autocomplete adapter used for searching address/city
    private class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
        /**
         * Holds the current suggestions; getCount and getItem read this list, not the
         * ArrayAdapter's own storage.
         */
        private ArrayList<String> m_resultList = new ArrayList<String>();
        private Context m_Context;
        private int m_textViewResourceId;

        public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
            m_Context = context;
            m_textViewResourceId = textViewResourceId;
        }

        @Override
        public int getCount() {
            if (m_resultList != null)
                return m_resultList.size();
            else
                return 0;
        }

        @Override
        public String getItem(int index) {
            // An out-of-range position gives null, and getView then leaves the row's text unset.
            if (m_resultList != null && index >= 0 && index < m_resultList.size())
                return m_resultList.get(index);
            else
                return null;
        }

        @Override
        public Filter getFilter() {
            // A new Filter on each call. Android runs performFiltering on a worker thread, so the
            // blocking Geocoder lookup stays off the main thread, and publishResults runs on the
            // main thread.
            Filter filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    try {
                        // A null constraint gives empty results with a count of 0.
                        if (constraint != null) {
                            // Retrieve the autocomplete results
                            ArrayList<String> resultList = autocomplete(constraint.toString());

                            // Assign the data to the FilterResults
                            filterResults.values = resultList;
                            filterResults.count = resultList.size();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    try {
                        // Null values keep the old list; a zero count invalidates the data, which
                        // closes the drop-down.
                        if (results != null && results.values != null) {
                            m_resultList = (ArrayList<String>) results.values;
                        }
                        if (results != null && results.count > 0) {
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetInvalidated();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            return filter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            LayoutInflater vi = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (vi != null) {
                View v = vi.inflate(m_textViewResourceId, parent, false);
                if (v != null) {
                    TextView textView = v.findViewById(R.id.TextViewSearchItem);

                    if (textView != null) {
                        String address = getItem(position);

                        if (!TextUtils.isEmpty(address)) {
                            textView.setText(address);
                        }
                    }
                }

                return v;
            } else {
                return null;
            }
        }

        private ArrayList<String> autocomplete(String input) {
            ArrayList<String> results = new ArrayList<String>();
            List<android.location.Address> addresses = null;

            Geocoder geocoder = new Geocoder(m_Context, Locale.getDefault());
            // Without a Geocoder backend the result list is empty.
            if (Geocoder.isPresent()) {
                try {
                    // Asks for up to ten matches, each becoming one string.
                    addresses = geocoder.getFromLocationName(input, 10);
                    if (addresses != null && addresses.size() > 0) {
                        for (android.location.Address address : addresses) {
                            String fullAddress = "";
                            int index = 0;

                            // Joins every address line with ", ": "1 Main St" and "Springfield"
                            // give "1 Main St, Springfield". An address with no lines has a
                            // maximum index of -1 and adds an empty string.
                            for (index = 0; index <= address.getMaxAddressLineIndex(); index++) {
                                if (fullAddress.length() > 0)
                                    fullAddress += ", ";

                                fullAddress += address.getAddressLine(index);
                            }
                            results.add(fullAddress);
                        }
                    }
                } catch (IOException e) {
                    Timber.e("Error in autocomplete(): " + e.getMessage());
                }
            }
            return results;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface Callback {
        /**
         * Sent by performSearch before the Geocoder lookup.
         */
        void onSearchStart();

        /**
         * Sent on every exit from performSearch, whether or not a match was found.
         */
        void onSearchStop();

        /**
         * Sent only from updateSafeZone before the update request; creating a zone does not send
         * it.
         */
        void onSaveStart(SafeZoneV2 safeZone);

        /**
         * Sent when create or update returns a non-null response while the host is attached.
         */
        void onSaveComplete();

        /**
         * Sent from saveFailed with the zone as it was sent.
         */
        void onSaveFailure(SafeZoneV2 safeZone);

        void onDeleteSuccess(SafeZoneV2 safeZone);

        /**
         * Covers both an unsuccessful delete response and an error.
         */
        void onDeleteFailure(SafeZoneV2 safeZone);
    }
}
