/*
 * Shows the last add-device screen: a subtitle built from the device's first name and, when
 * enabled and the device has a GSM number, a section that offers to save that number as a contact.
 * The button either requests WRITE_CONTACTS through the activity with code CONTACT_PERMISSION or,
 * if the permission is already granted, adds the contact straight away. A granted result delivered
 * to onRequestPermissionsResult adds it too, and a denial shows a toast. showAddToContactLayout
 * must be called before the view is created to hide the section.
 */
package com.ralsato.ui.createaccount.adddevice;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.ralsato.R;
import com.ralsato.framework.model.Device;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.view.phonetext.PhoneText;
import com.ralsato.util.BitmapUtil;
import com.ralsato.util.ContactUtil;

import timber.log.Timber;

public class SetupCompleteFragment extends BaseFragment {

    private static final String ARG_DEVICE = "Device";
    /**
     * Read once in onCreateView and true unless showAddToContactLayout changed it.
     */
    private boolean mShowAddToContactLayout = true;
    private Device theDevice;
    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    public static final int CONTACT_PERMISSION = 1005;
    @BindView(R.id.AddToContactsLayout)
    View mAddContactLayout;
    private String phoneNumber;

    public SetupCompleteFragment() {
        // Required empty public constructor
    }

    public static SetupCompleteFragment newInstance(Device theNewDevice) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DEVICE, theNewDevice);
        SetupCompleteFragment fragment = new SetupCompleteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theDevice = (Device) getArguments().get(ARG_DEVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_setup_complete, container,
                false);
        ButterKnife.bind(this, view);

        TextView subTitle = view.findViewById(R.id.Textview_SubTitle);
        if (subTitle != null) {
            // The string resource takes the first name as its format argument.
            subTitle.setText(String.format(getString(R.string.add_watch_complete_subtitle), theDevice.getFirstName()));
        }

        // The section is hidden when it is disabled or when the GSM number is null or empty.
        if (mShowAddToContactLayout && !TextUtils.isEmpty(theDevice.getGsmNumber())) {
            mAddContactLayout.setVisibility(View.VISIBLE);

            // make the phone # bold
            String phoneNumber = PhoneNumberUtil.getInstance().format(PhoneText.getPhoneNumber(theDevice.getGsmNumber()), PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                    .replace(" ", "-");
            String addPhoneToContactString = getString(R.string.add_watch_phone_to_contacts, phoneNumber);
            SpannableString boldPhoneString = new SpannableString(addPhoneToContactString);
            // Bolds the last phoneNumber.length() characters, so the number must end the resource
            // text: a 30-character text with a 12-character number bolds positions 18 to 30.
            boldPhoneString.setSpan(new StyleSpan(Typeface.BOLD), boldPhoneString.length() - phoneNumber.length(),
                    boldPhoneString.length(), 0);
            ((TextView) view.findViewById(R.id.addToContactDescription)).setText(boldPhoneString);

            view.findViewById(R.id.addToContactButton).setOnClickListener(v -> {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    // The request goes through the activity, so the result arrives in the
                    // activity's onRequestPermissionsResult, and this fragment's override sees it
                    // only if the activity passes it on.
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[] { Manifest.permission.WRITE_CONTACTS },
                            CONTACT_PERMISSION);
                } else {
                    addChildAsContact();
                }
            });
        } else {
            mAddContactLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CONTACT_PERMISSION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addChildAsContact();
            } else {
                // permission denied
                // show toast
                Toast.makeText(getContext(), getString(R.string.toast_need_contact_permission,
                        getString(R.string.app_name_short)), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requires an AddDeviceActivity host. Its mBmpPhoto, when set, becomes the contact photo
     * bytes, and otherwise null is passed; the boolean from ContactUtil.addContact picks the
     * success or the error toast.
     */
    public void addChildAsContact() {

        boolean result;
        if (getActivity() != null) {
            byte[] byteArray = null;
            if (((AddDeviceActivity) getActivity()).mBmpPhoto != null) {
                byteArray = BitmapUtil
                        .bitmapToByteArray(((AddDeviceActivity) getActivity()).mBmpPhoto);
            }
            result = ContactUtil.addContact(getActivity(), theDevice.getFirstName(), theDevice.getLastName(),
                    theDevice.getGsmNumber(), byteArray);

            Toast.makeText(getContext(), result ? R.string.setup_complete_contact_added : R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
            Timber.e("addChildAsContact Error, activity is null");
        }
    }

    /**
     * Only affects a view created after this call.
     */
    public void showAddToContactLayout(boolean bShow) {
        mShowAddToContactLayout = bShow;
    }
}
