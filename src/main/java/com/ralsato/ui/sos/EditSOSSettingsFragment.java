/*
 * Shows one device's header (photo, name, battery or offline state, last fix time and address) and
 * a spinner of the people linked to it, and saves the chosen person as that device's SOS contact.
 * onResume starts a chain in which device settings load first, then the contact list is fetched,
 * filtered and sorted, then the current emergency contact is fetched and populate fills the views
 * and preselects it. The host activity must implement Callbacks. loading is called when the chain
 * starts and ready on each path that ends it, and onSave reports success through onUpdate.
 */
package com.ralsato.ui.sos;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.contact.Contact;
import com.ralsato.framework.model.contact.ContactEmergency;
import com.ralsato.framework.model.contact.UpdateEmergency;
import com.ralsato.framework.service.ContactService;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.settings.DeviceSettingsService;
import com.ralsato.framework.settings.model.DeviceSettingsV2;
import com.ralsato.ui.BaseFragment;
import com.ralsato.util.GpsUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class EditSOSSettingsFragment extends BaseFragment {

    /**
     * The key is prefixed with the class name to keep it distinct from keys that other classes put
     * in the same Bundle.
     */
    private static final String ARG_DEVICE = EditSOSSettingsFragment.class.getName() + ".theDevice";
    private final ContactService contactService = RalsaToApplication.getServiceComponent().getContactService();
    private final ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();
    private final DeviceSettingsService settingsService = RalsaToApplication.getServiceComponent().getDeviceSettingService();
    /**
     * Holds only the settings request started in onResume, which onPause clears.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.photo)
    ImageView devicePhoto;
    @BindView(R.id.text)
    TextView deviceFirstName;
    @BindView(R.id.guest_indicator)
    ImageView guestIndicator;
    @BindView(R.id.textLastLocationTime)
    TextView textLastLocationTime;
    @BindView(R.id.device_battery_level)
    TextView device_battery_level;
    @BindView(R.id.textLastLocationAddress)
    TextView textLastLocationAddress;
    @BindView(R.id.spinner_contact_name)
    Spinner spinnerContactName;
    DeviceSettingsV2 deviceSettings;
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
    protected Device theDevice;
    protected Callbacks callbacks;
    /**
     * Spinner data, rebuilt on each contacts result with primary contacts first and then guests;
     * populate copies it into an array for SpinAdapter.
     */
    List<Contact> contacts = new ArrayList<>();

    /**
     * The device travels as a Serializable argument, so a fragment the framework recreates still
     * gets the same device; onCreate reads it back.
     */
    public static Fragment newInstance(Device device) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_DEVICE, device);
        Fragment fragment = new EditSOSSettingsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fails at creation when the host cannot receive callbacks, rather than at the first
        // callbacks call.
        if (!(getActivity() instanceof Callbacks)) {
            throw new IllegalArgumentException("Activity must implement Callbacks interface");
        }
        callbacks = (Callbacks) getActivity();
        theDevice = (Device) getArguments().getSerializable(ARG_DEVICE);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle state) {
        View rootView = inflater.inflate(R.layout.fragment_edit_sos_settings, container, false);
        ButterKnife.bind(this, rootView);

        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        // The layout's toolbar replaces the activity's action bar, showing the up arrow and hiding
        // the title.
        activity.setSupportActionBar(toolbar);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The back arrow leaves without saving.
        toolbar.setNavigationOnClickListener(v -> callbacks.onCancel());

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Signals that loading has started. Every exit of the chain below, on success or error,
        // ends with callbacks.ready.
        callbacks.loading();
        mCompositeDisposable.add(settingsService.getDeviceSettings(theDevice.getId())
                .subscribe(deviceSettings -> {
                    onSettingsUpdated(theDevice, deviceSettings);
                }, t -> {
                    Toast.makeText(getActivity(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                    callbacks.ready();
                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposing here drops a settings request still in flight, so onSettingsUpdated does not
        // run after the fragment is paused.
        mCompositeDisposable.clear();
    }

    @OnClick(R.id.button_save)
    public void onSave(View view) {
        // This is null when the spinner has no contacts, and then nothing is sent.
        Contact item = (Contact) spinnerContactName.getSelectedItem();
        if (item != null) {
            UpdateEmergency updateEmergency = new UpdateEmergency(item.getId());

            compositeDisposable.add(contactService.updateEmergencyContact(theDevice.getId(), updateEmergency)
                    .subscribe(res -> {
                        // On an unsuccessful response the status and message are logged and shown.
                        // For example, status 500 with message Server error gives "Error 500.
                        // Server error".
                        if (res.response.isSuccessful()) {
                            callbacks.onUpdate();
                        } else {
                            String errorText = String.format(Locale.US,
                                    "Error %d. %s", res.response.getStatus(), res.response.getMessage());
                            Timber.e(errorText);
                            Toast.makeText(getActivity(), errorText, Toast.LENGTH_LONG).show();
                        }
                    }));
        }
    }


    /**
     * The device argument is not read here; theDevice is used throughout instead.
     */
    public void onSettingsUpdated(Device device, DeviceSettingsV2 deviceSettings) {
        this.deviceSettings = deviceSettings;


        compositeDisposable
                .add(contactService.contacts()
                        .subscribe(contacts -> {
                            // Starts from an empty list so that a repeated load on each onResume
                            // does not append duplicates.
                            this.contacts = new ArrayList<>();
                            List<Contact> filteredContacts = new ArrayList<>();

                            // Keeps only non-device contacts whose devices array holds this
                            // device's id. The break stops a contact from being added twice if the
                            // id appears more than once.
                            if (theDevice != null) {
                                for (Contact _contact : contacts) {
                                    int devices[] = _contact.getDevices();
                                    for (int deviceNumber : devices) {
                                        if (deviceNumber == theDevice.getId() && !_contact.isDevice()) {
                                            filteredContacts.add(_contact);
                                            break;
                                        }
                                    }
                                }
                                contacts = filteredContacts;
                            }

                            List<Contact> PrimaryContacts = new ArrayList<>();
                            List<Contact> guestContacts = new ArrayList<>();
                            List<Contact> contactsList = new ArrayList<>();

                            // Splits contacts by role: primary and not guest, or guest and not
                            // primary. Contacts flagged as both or as neither go to a third group.
                            for (Contact _contact : contacts) {

                                if (!_contact.isDevice()) { // Filter out the devices
                                    if (_contact.isPrimary() && !_contact.isGuest()) {
                                        PrimaryContacts.add(_contact);
                                    } else if (!_contact.isPrimary() && _contact.isGuest()) {
                                        guestContacts.add(_contact);
                                    } else {
                                        contactsList.add(_contact);
                                    }
                                }
                            }

                            // Only the primary and guest groups reach the spinner, each sorted by
                            // name, with primaries listed first.
                            this.contacts.addAll(getSortedContacts(PrimaryContacts));
                            this.contacts.addAll(getSortedContacts(guestContacts));

                            // The emergency contact is fetched only after this.contacts is
                            // complete, because populate needs that list to find the selection
                            // index.
                            compositeDisposable.add(contactService.getEmergencyContact()
                                    .subscribe(res -> {
                                        // On a failed response populate is skipped, so the header
                                        // and spinner stay unfilled, but loading still ends.
                                        if (res.response.isSuccessful()) {
                                            populate(res.contactEmergency);
                                        }
                                        callbacks.ready();
                                    }, t -> {
                                        Timber.e(t);
                                        callbacks.ready();
                                    }));
                        }, t -> {
                            Timber.e(t);
                            callbacks.ready();
                        }));
    }

    /**
     * Fills the device header, then builds the spinner and selects the contact stored as this
     * device's emergency contact, falling back to the first entry.
     */
    private void populate(ContactEmergency contactEmergency) {

        if (theDevice != null) {
            Bitmap picture = imageService.getCachedDevicePicture(theDevice.id);

            // The tag records which device the photo view is showing.
            devicePhoto.setTag(theDevice.getId());
            // Only a cached picture is used; if none is cached, the view keeps the image from its
            // layout.
            if (picture != null) {
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), picture);
                roundedBitmapDrawable.setCircular(true);
                devicePhoto.setImageDrawable(roundedBitmapDrawable);
            }

            deviceFirstName.setText(getString(R.string.family_view_watch_child_name, theDevice.getFirstName()));

            // Set battery level
            String batteryLevelText = getString(R.string.device_battery_level, theDevice.getBatteryLevel());

            String deviceState;
            // A shut-down device shows the offline text instead of its battery level.
            if (theDevice.isShutdown()) {
                deviceState = getString(R.string.device_is_offline);
            } else {
                deviceState = batteryLevelText;
            }
            device_battery_level.setText(deviceState);

            if (theDevice.getGpsDate() != null) {
                textLastLocationTime.setText(getRelativeTime(theDevice.getGpsDate()));
            } else {
                textLastLocationTime.setText("");
            }

            // The same deviceAddress object is passed to both the direct lookup and the observable
            // below.
            GpsUtil.DeviceAddress deviceAddress = new GpsUtil.DeviceAddress();
            // Direct lookup first
            GpsUtil.getAddressFromLocation(getActivity(), deviceAddress, theDevice.getLatitude(), theDevice.getLongitude());

            // Then through the observable, which updates the address text
            compositeDisposable
                    .add(GpsUtil.getAddressFromLocationObservable(getActivity(),
                            deviceAddress, theDevice.getLatitude(), theDevice.getLongitude())
                            .subscribe(result -> {
                                        // Puts the address and the city on two lines, and a
                                        // missing part becomes an empty line. For example, with no
                                        // city the text is the address followed by a newline.
                                        String lastAddress =
                                                String.format("%s\n%s",
                                                        !TextUtils.isEmpty(result.getAddress()) ? result.getAddress() : "",
                                                        !TextUtils.isEmpty(result.getCity()) ? result.getCity() : "");
                                        textLastLocationAddress.setText(lastAddress);
                                    }
                                    ,
                                    e -> {
                                        Timber.e(e);
                                    }));
        }

        Contact[] array = new Contact[contacts.size()];
        array = contacts.toArray(array);

        SpinAdapter adapter =
                new SpinAdapter(getActivity(), android.R.layout.simple_spinner_item, array);
        spinnerContactName.setAdapter(adapter);

        boolean bFound = false; // By default, the first contact is selected
        if (contactEmergency != null && contactEmergency.getData() != null && contactEmergency.getData().size() > 0) {
            for (ContactEmergency.ContactEmergencyItem item: contactEmergency.getData()) { // through all SOS contacts
                // Only the first entry matching this device is used; the outer break ends the
                // search there.
                if (item.getDeviceId() == theDevice.getId()) { // If the SOS contact for current device was found...

                    int i = 0;
                    // search within all contact for that SOS contact and select it in spinner
                    for (Contact _contact : array) {
                        // i counts array positions, which equal spinner positions because the
                        // adapter is built from this same array.
                        if (_contact.getId() == item.getContact().getId()) {
                            spinnerContactName.setSelection(i < array.length ? i : 0);
                            bFound = true;
                            break;
                        }
                        ++i;
                    }
                    break;
                }
            }
        }

        // If no SOS contact is stored, or the stored one is not in the list, position 0 is
        // selected.
        if(!bFound)
            spinnerContactName.setSelection(0 < array.length ? 0 : 0);
    }

    /**
     * Sorts the list in place by "first last" using String.compareTo, which is case sensitive, and
     * returns the same list. For example, "Ann Zed" sorts before "Anna Bee" because a space (32)
     * is lower than 'a'.
     */
    private List<Contact> getSortedContacts(List<Contact> contactComparable) {
        Collections.sort(contactComparable, (o1, o2) -> {
            return o1.getFirstName().concat(" " + o1.getLastName()).compareTo(o2.getFirstName() + " " + o2.getLastName());
        });

        return contactComparable;
    }

    /**
     * Dates more than one second old use the platform's abbreviated relative span. For example, a
     * fix 90000 ms old goes through DateUtils, while one 800 ms old, or a future date with a
     * negative diff, shows the "now" string.
     */
    private CharSequence getRelativeTime(Date date) {
        Date now = new Date();

        long diff = now.getTime() - date.getTime();

        Timber.i("getRelativeTime(): " + diff);
        if (diff > 1000) { // if measurement made less than 1 second ago, print 'Now'
            return DateUtils.getRelativeTimeSpanString(
                    date.getTime(), now.getTime(), 0L, DateUtils.FORMAT_ABBREV_RELATIVE);
        } else {
            return getString(R.string.device_time_now);
        }
    }

    /**
     * Host contract: onCancel when the back arrow is pressed, onUpdate after a successful save,
     * and loading and ready around data loading.
     */
    public interface Callbacks {
        void onCancel();

        void onUpdate();

        void loading();

        void ready();
    }

    /**
     * Shows each contact as first and last name, using one layout for the closed spinner and
     * another for drop-down rows.
     */
    public class SpinAdapter extends ArrayAdapter<Contact> {
        private Contact[] values;
        private Context context;

        public SpinAdapter(Context context, int spinnerItemId, Contact[] values) {

            super(context, spinnerItemId, values);

            this.context = context;
            this.values = values;

        }

        @Override
        public int getCount() {
            return values.length;
        }

        @Override
        public Contact getItem(int position) {
            return values[position];
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id; contact ids are not used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent, R.layout.spinner_view_contact);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent, R.layout.spinner_item_contact);
        }

        private View getCustomView(int position, View convertView,
                                   ViewGroup parent, int resLayoutId) {

            // Both layouts must have a TextView as their root, since the recycled or inflated view
            // is cast to one.
            TextView txt = (TextView) (convertView == null ?
                    getActivity().getLayoutInflater().inflate(resLayoutId, parent, false) :
                    convertView);

            Contact contact = ((Contact) values[position]);
            txt.setText(String.format("%s %s", contact.getFirstName(), contact.getLastName()));
            return txt;
        }
    }
}
