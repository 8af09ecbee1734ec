/*
 * Shows the SOS settings screen for one device: its photo, name, battery or offline state, last
 * fix time and address, and the name of the emergency contact set for it. The hosting activity
 * must implement Callbacks; the fragment calls loading() when each resume starts a fetch, ready()
 * once that chain ends in success or any error, and onCancel() from the toolbar's up arrow. On
 * resume it fetches the device settings, then the contact list, then the emergency contacts, each
 * request starting inside the previous one's success handler. The edit icon opens
 * EditSOSSettingsActivity with the same device, and coming back runs the whole load again.
 */
package com.ralsato.ui.sos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import timber.log.Timber;

public class SOSSettingsFragment extends BaseFragment {

    /**
     * Bundle key for the serialized Device; prefixing it with the class name keeps it apart from
     * argument keys used by other fragments.
     */
    private static final String ARG_DEVICE = SOSSettingsFragment.class.getName() + ".theDevice";

    /**
     * Must be implemented by the hosting activity; onCreate throws otherwise.
     */
    public interface Callbacks {
        void loading();

        void ready();

        void onCancel();
    }

    protected Callbacks callbacks;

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
    @BindView(R.id.textview_contact_name)
    TextView textview_ContactName;

    /**
     * Read from the arguments in onCreate and used by every fetch and by populate.
     */
    protected Device theDevice;

    private final ContactService contactService = RalsaToApplication.getServiceComponent().getContactService();
    private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();

    private final DeviceSettingsService settingsService = RalsaToApplication.getServiceComponent().getDeviceSettingService();

    private final ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();

    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private DeviceSettingsV2 deviceSettings;
    /**
     * Rebuilt on each contacts response: linked primary contacts sorted by name, followed by
     * linked guest contacts sorted by name.
     */
    private List<Contact> contacts = new ArrayList<>();

    private boolean mError = false;

    /**
     * Use this to create the fragment, since onCreate reads the device from the arguments it sets
     * and would fail without them.
     */
    public static Fragment newInstance(Device device) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, device);

        Fragment fragment = new SOSSettingsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails at creation when the activity cannot receive loading, ready and cancel events,
        // rather than at the first callback.
        if (!(getActivity() instanceof Callbacks)) {
            throw new IllegalArgumentException("Activity must implement Callbacks interface");
        }
        callbacks = (Callbacks) getActivity();

        theDevice = (Device) getArguments().getSerializable(ARG_DEVICE);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sos_settings, container, false);
        ButterKnife.bind(this, rootView);

        // The cast requires an AppCompatActivity host; the toolbar then becomes its action bar,
        // showing a back arrow and no title.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setHomeAsUpIndicator(
                    R.drawable.ic_arrow_back_white_24dp);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // The up arrow leaves through the activity's onCancel rather than through a menu item.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callbacks.onCancel();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows loading before the fetch; every success and error path below ends in ready().
        callbacks.loading();

        // Runs on every resume, so returning from the edit screen reloads the settings and
        // contacts. onPause clears this disposable, so it holds only the current fetch.
        mCompositeDisposable.add(
                settingsService.getDeviceSettings(theDevice.id.intValue())
                        .subscribe(settings -> onSettingsUpdated(theDevice, settings),
                                throwable -> {
                                    Toast.makeText(getActivity(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                                    callbacks.ready();
                                }));
    }

    @Override
    public void onPause() {
        super.onPause();
        mCompositeDisposable.clear();
    }

    /**
     * Bound to the edit icon; the edit screen gets the same device, and onResume reloads when it
     * closes.
     */
    @OnClick(R.id.ImageView_Edit_Sos)
    public void editAlert(View v) {
        Intent intent = new Intent(getActivity(), EditSOSSettingsActivity.class);
        intent.putExtra(EditSOSSettingsActivity.EXTRA_DEVICE, theDevice);
        startActivity(intent);
    }

    /**
     * Stores the settings, then starts the contact request whose result fills the contact list,
     * the header and the emergency contact name.
     */
    public void onSettingsUpdated(Device device, DeviceSettingsV2 deviceSettings) {

        this.deviceSettings = deviceSettings;

        // Contacts

        compositeDisposable.add(contactService.contacts().subscribe(allContacts -> {
            contacts = new ArrayList<>();
            ArrayList<Contact> selectedContacts = new ArrayList<>();

            // Keeps only people linked to this device: a contact stays when any id in its device
            // list equals the device id and it is not itself a device. Example: device id 7 keeps
            // a contact whose list is [3, 7]; the break stops a repeated 7 from adding it twice.
            if (theDevice != null) {
                for (Contact contact : allContacts) {
                    for (int deviceId : contact.getDevices()) {
                        if (deviceId == theDevice.getId() && !contact.isDevice()) {
                            selectedContacts.add(contact);
                            break;
                        }
                    }
                }
                allContacts = selectedContacts;
            }

            ArrayList<Contact> primaryContacts = new ArrayList<>();
            ArrayList<Contact> guestContacts = new ArrayList<>();
            ArrayList<Contact> otherContacts = new ArrayList<>();
            // Splits by role: primary-only contacts go first, guest-only second, and a contact
            // flagged as both or neither lands in otherContacts.
            for (Contact contact : allContacts) {

                // Ignore our device contact...
                if (contact.isDevice()) {
                    continue;
                }

                boolean isPrimary = contact.isPrimary();
                boolean isGuest = contact.isGuest();
                if (isPrimary && !isGuest) {
                    primaryContacts.add(contact);
                } else if (!isPrimary && isGuest) {
                    guestContacts.add(contact);
                } else {
                    otherContacts.add(contact);
                }
            }

            // Primary contacts come before guests, each group sorted by name.
            contacts.addAll(getSortedContacts(primaryContacts));
            contacts.addAll(getSortedContacts(guestContacts));

            // The header fields come from theDevice, not from the contact list, but are refreshed
            // on each contacts response.
            populate();

            // This nested request starts only after the contact list has arrived. ready() fires on
            // any response, successful or not, and also when the request errors.
            compositeDisposable.add(contactService.getEmergencyContact()
                    .subscribe(contactEmergencyItemResponse -> {
                        // Only a successful response is read; the first item whose device id
                        // matches sets the label to first and last name, and when none matches the
                        // label keeps its previous text.
                        if (contactEmergencyItemResponse.response.isSuccessful()) {
                            ContactEmergency contactEmergency = contactEmergencyItemResponse.contactEmergency;
                            if (contactEmergency.getData() != null && contactEmergency.getData().size() > 0) {
                                for (ContactEmergency.ContactEmergencyItem item : contactEmergency.getData()) {
                                    if (item.getDeviceId() == theDevice.getId()) {
                                        ContactEmergency.ContactEmergencyItem.Contact contact = item.getContact();
                                        textview_ContactName.setText(String.format("%s %s", contact.getFirstName(), contact.getLastName()));
                                        break;
                                    }
                                }

                            }
                        }
                        callbacks.ready();
                    }, throwable -> {
                        Toast.makeText(getActivity(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
                        callbacks.ready();
                    }));
        }, throwable -> {
            Toast.makeText(getActivity(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
            callbacks.ready();
        }));
    }


    /**
     * Fills the header from theDevice, which comes from the fragment arguments rather than from
     * the settings response.
     */
    private void populate() {
        if (theDevice != null) {
            // Uses only the cached picture; when none is cached the image view keeps whatever it
            // already shows. The tag records which device the view belongs to.
            Bitmap bitmap = imageService.getCachedDevicePicture(theDevice.id);
            devicePhoto.setTag(theDevice.getId());
            if (bitmap != null) {
                RoundedBitmapDrawable roundedBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), bitmap);
                roundedBitmapDrawable.setCircular(true);
                devicePhoto.setImageDrawable(roundedBitmapDrawable);
            }

            deviceFirstName.setText(getString(R.string.family_view_watch_child_name, theDevice.getFirstName()));

            String batteryLevel = getString(R.string.device_battery_level, theDevice.getBatteryLevel());
            // A shut-down device shows the offline text instead of its last battery level.
            String level = theDevice.isShutdown() ? getString(R.string.device_is_offline) : batteryLevel;
            device_battery_level.setText(level);
            // Without a GPS date the time text is cleared rather than left showing an older value.
            if (theDevice.getGpsDate() != null) {
                textLastLocationTime.setText(getRelativeTime(theDevice.getGpsDate()));
            } else {
                textLastLocationTime.setText("");
            }

            // Reverse-geocodes the last position; the label shows the address line above the city,
            // each blank when missing, and errors are only logged, so the label keeps its old
            // text.
            GpsUtil.DeviceAddress address = new GpsUtil.DeviceAddress();
            compositeDisposable.add(
                    GpsUtil
                            .getAddressFromLocationObservable(
                                    getActivity(),
                                    address,
                                    theDevice.getLatitude(),
                                    theDevice.getLongitude())
                            .subscribe(deviceAddress -> {
                                textLastLocationAddress.setText(
                                        String.format("%s\n%s",
                                                !TextUtils.isEmpty(deviceAddress.getAddress()) ? deviceAddress.getAddress() : "",
                                                !TextUtils.isEmpty(deviceAddress.getCity()) ? deviceAddress.getCity() : ""));
                            }, error -> Timber.e(error, "Error getting address from location")));
        }
    }

    /**
     * Sorts the given list in place and returns that same list. Keys are "first last" compared
     * with String.compareTo, so case matters: "Ann Bo" sorts before "Ann Lee", and "Zoe A" before
     * "adam B".
     */
    private List<Contact> getSortedContacts(List<Contact> contacts) {
        Collections.sort(contacts,
                (o1, o2) -> o1.getFirstName().concat(" " + o1.getLastName()).compareTo(
                        (o2.getFirstName() + " " + o2.getLastName())));
        return contacts;
    }


    /**
     * Returns an abbreviated relative span, such as minutes or hours ago, when the date is more
     * than one second old; otherwise, including a future date where diff is negative, it returns
     * the device_time_now string. Example: a fix 800 ms old gives the now text.
     */
    private CharSequence getRelativeTime(Date date) {
        Date now = new Date();
        long diff = now.getTime() - date.getTime();
        Timber.i("getRelativeTime(): " + diff);
        if (diff > 1000) {
            return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(),
                    0L, DateUtils.FORMAT_ABBREV_RELATIVE);
        }
        return getString(R.string.device_time_now);
    }



}
