/*
 * Shows a dashboard for one device picked by id. onCreate reads the id from the arguments and
 * requires the host activity to implement Callbacks. onCreateView binds the views and installs the
 * toolbar. Each onResume reloads the device asynchronously and shows or hides sections based on
 * guest status, location permission and device type. The loaded device is held in a shared field
 * that click handlers either pass to other screens or use for find, power-off, firmware-check and
 * reset requests. Subscriptions go into the inherited compositeDisposable, and reset outcomes are
 * reported to the activity through Callbacks.
 */
package com.ralsato.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.ui.BaseFragment;
import com.ralsato.ui.CommonDialogFragment;
import com.ralsato.ui.calllog.CallLogActivity;
import com.ralsato.ui.locationhistory.LocationHistoryActivity;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.schoolmode.SchoolModeListActivity;
import com.ralsato.ui.settings.ConfirmationDialog;
import com.ralsato.ui.settings.PowerOffConfirmationDialog;
import com.ralsato.ui.settings.WatchSettingsActivity;
import com.ralsato.ui.settings.unpair.UnpairActivity;
import com.ralsato.ui.sos.SOSSettingsActivity;
import com.ralsato.ui.tokk.presetmessages.PresetMessagesListActivity;
import com.ralsato.ui.view.phonetext.PhoneText;
import com.ralsato.util.FlavourUtil;
import com.ralsato.util.NetworkUtil;
import com.ralsato.util.PlayStoreReviewManager;

import java.util.ArrayList;
import java.util.Collection;

import timber.log.Timber;

public class CosmoChildProfileFragment extends BaseFragment {

  /**
   * Key under which newInstance stores the device id in the fragment arguments.
   */
  private static final String ARG_DEVICE_ID = "theDeviceId";

  private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
  private ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();
  private AppPreferencesManager preferencesManager = RalsaToApplication
      .getApplication()
      .getAppPrefsManager();
  /**
   * Reloaded from deviceService on every onResume and used only there to decide section
   * visibility.
   */
  private Collection<Device> devices = new ArrayList<>();

  /**
   * Stays -1 when the fragment has no arguments, and -1 is then the id requested and matched.
   */
  private int theDeviceId = -1; // the-device-id from the fragment arguments
  /**
   * Set only by the success callback in getDeviceInfos, so handlers that pass it to other screens
   * before that pass null.
   */
  private Device theDevice = null;

  /**
   * Recomputed in populate as the inverse of the device's guest flag. It decides whether the
   * factory reset button shows and, on production endpoints, whether the power-off and
   * firmware-check buttons show.
   */
  private boolean bIsOwner = true;

  /**
   * Both flags come from comparing the device type with integer resources in getDeviceInfos, and
   * populate reads them.
   */
  private boolean mIsTablet = false;
  private boolean mIsKidSmartwatch = false;

  /**
   * Host activity, cast in onCreate; factory reset calls loading, then onDeviceReset on success or
   * ready on failure.
   */
  protected Callbacks callbacks;

  @BindView(R.id.LOCATION_HISTORY) View layoutLocationHistory;
  @BindView(R.id.rl_progress) RelativeLayout layoutProgressIndicator;
  @BindView(R.id.PRESET_MESSAGES) ViewGroup layout_Preset_Messages;
  @BindView(R.id.find_watch_btn) Button btnFindDevice;
  @BindView(R.id.btn_factory_reset) Button btnFactoryReset;
  @BindView(R.id.mainContainer) View mainContainer;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.settingsContainer) View settingsContainer;
  @BindView(R.id.turn_filip_off) Button buttonTurnFilipOff;
  @BindView(R.id.text_imei) TextView textImei;
  @BindView(R.id.watch_phone_number) TextView textwatch_phone_number;
  @BindView(R.id.firmware_version) TextView textFirmwareVersion;
  @BindView(R.id.firmware_version_text) TextView textFirmwareVersionLabel;
  @BindView(R.id.btn_check_fw) Button btnCheckFw;

  @BindView(R.id.TextView_Label_Profile) TextView tvLabelProfile;
  @BindView(R.id.TextView_Label_Profile_Info) TextView tvLabelProfileInfo;
  @BindView(R.id.TextView_Label_Location_History) TextView tvLabelLocationHistory;
  @BindView(R.id.TextView_Label_Call_History) TextView tvLabelCallHistory;
  @BindView(R.id.TextView_Label_PresetMessage) TextView tvLabelPresetMessage;


  private CommonDialogFragment commonDialogFragment;

  /**
   * Only the device id goes into the arguments, so the fragment reloads the device by id instead
   * of keeping the passed object.
   */
  public static CosmoChildProfileFragment newInstance(Device device) {
    Bundle args = new Bundle();
    args.putSerializable(ARG_DEVICE_ID, device.getId());
    CosmoChildProfileFragment fragment = new CosmoChildProfileFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Throws during creation so that the later calls through callbacks never meet a host without
    // the interface.
    if (!(getActivity() instanceof Callbacks)) {
      throw new IllegalArgumentException("Activity must implement Callbacks interface");
    }
    callbacks = (Callbacks) getActivity();

    if (getArguments() != null) {
      theDeviceId = getArguments().getInt(ARG_DEVICE_ID);
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View root = inflater.inflate(R.layout.fragment_profile, container, false);
    ButterKnife.bind(this, root);

    AppCompatActivity activity = (AppCompatActivity) getActivity();
    // Assumes an AppCompatActivity host; the fragment's toolbar becomes the action bar, whose
    // title getDeviceInfos sets later.
    activity.setSupportActionBar(toolbar);

    if (activity.getSupportActionBar() != null) {
      activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
      activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
      // Title stays empty until the device has loaded.
      activity.getSupportActionBar().setTitle("");
    }

    // Hidden from the start; no code in this class makes it visible again.
    btnCheckFw.setVisibility(View.GONE);

    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The request is asynchronous, so the visibility set below from the cached list can be
    // overwritten when the device arrives.
    getDeviceInfos();
    devices = deviceService.getDeviceList();
    // Settings show if at least one device is not a guest; for example, one guest device plus one
    // owned device gives VISIBLE.
    boolean isAnyNotGuest = devices.stream().anyMatch(d -> !d.isGuest());
    settingsContainer.setVisibility(isAnyNotGuest ? View.VISIBLE : View.GONE);
    // Compares intValue so the Integer id is matched numerically against theDeviceId.
    Device device = devices.stream()
        .filter(d -> d.getId().intValue() == theDeviceId)
        .findFirst().orElse(null);
    // If no listed device has the id, the location history row is hidden.
    boolean hasLocationPermission = device != null && device.getLocationPermission();
    layoutLocationHistory.setVisibility(hasLocationPermission ? View.VISIBLE : View.GONE);
  }

  @OnClick(R.id.LOCATION_HISTORY)
  public void onLocationHistory(View view) {
    Intent intent = new Intent(getActivity(), LocationHistoryActivity.class);
    // Passed under the key "device"; this is null if the device has not loaded yet.
    intent.putExtra("device", theDevice);
    startActivity(intent);
  }

  @OnClick(R.id.CALL_HISTORY)
  public void onCallHistory(View view) {
    Intent intent = new Intent(getActivity(), CallLogActivity.class);
    // theDevice is null until getDeviceInfos() returns, so a tap before that does nothing.
    if (theDevice == null) {
      return;
    }
    intent.putExtra(CallLogActivity.ARG_DEVICE_ID, theDevice.getId());
    startActivity(intent);
  }

  @OnClick(R.id.PROFILE)
  public void onChildProfile(View view) {
    // Airplane mode is checked first. Only when it is off does connectivity decide between opening
    // the editor and showing the no-connection dialog.
    if (!NetworkUtil.isAirPlaneMode(getActivity())) {
      if (isConnected(getActivity())) {
        Intent intent = new Intent(getActivity(), ChildProfileEditActivity.class);
        // The extra key here is "Device" with a capital D, unlike the "device" key used for
        // location history.
        intent.putExtra("Device", theDevice);
        startActivity(intent);
      } else {
        showNoConnectionDialog();
      }
    } else {
      showAirPlaneModeDialog();
    }
  }

  @OnClick(R.id.SETTINGS)
  public void onTrackerSettings(View view) {
    Intent intent = new Intent(getActivity(), WatchSettingsActivity.class);
    intent.putExtra(WatchSettingsActivity.EXTRA_DEVICE, theDevice);
    startActivity(intent);
  }

  @OnClick(R.id.SOS)
  public void onSosSettings(View view) {
    Intent intent = new Intent(getActivity(), SOSSettingsActivity.class);
    intent.putExtra(SOSSettingsActivity.EXTRA_DEVICE, theDevice);
    startActivity(intent);
  }

  @OnClick(R.id.SCHOOL_MODE)
  public void onSchoolMode(View view) {
    Intent intent = new Intent(getActivity(), SchoolModeListActivity.class);
    intent.putExtra(SchoolModeListActivity.EXTRA_DEVICE, theDevice);
    startActivity(intent);
  }

  @OnClick(R.id.PRESET_MESSAGES)
  public void onPresetMessages(View view) {
    Intent intent = new Intent(getActivity(), PresetMessagesListActivity.class);
    intent.putExtra(PresetMessagesListActivity.ARG_DEVICE, theDevice);
    startActivity(intent);
  }

  @OnClick(R.id.find_watch_btn)
  @Optional
  public void handleFindWatch() {
    // A device already marked as shut down gets the offline dialog instead. A null device still
    // gets the confirmation, with an empty name put in place of {0}.
    if (theDevice != null && theDevice.isShutdown()) {
      deviceOffLineDialog();
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(R.string.watch_setting_find_watch)
          .setMessage(getString(R.string.find_watch_confirmation_message).replace("{0}", theDevice != null ? theDevice.getFirstName() : ""))
          .setPositiveButton(R.string.continue_label, (dialog, id) -> {
            // The find request is sent only after the user confirms.
            findWatch();
            dialog.dismiss();
          })
          .setNegativeButton(R.string.dialog_cancel, (dialog, id) -> dialog.dismiss());
      builder.create().show();
    }
  }

  /**
   * Compulsory Interface for notifying an event to the activity and creating callbacks being
   * called on UI component.
   */
  public interface Callbacks {
    /**
     * Called to return the activity from its loading state, for example after a failed reset.
     */
    void ready();

    void loading();

    void onUpdate();

    void onCancel();

    /**
     * Called once unregisterDevice succeeds.
     */
    void onDeviceReset();
  }

  /**
   * Shows the progress view and subscribes to the device by id. On success it stores the device,
   * sets section visibility and type flags, puts the phone name in the toolbar title, and calls
   * populate when the returned id matches. On error it hides the progress view and shows a toast.
   */
  private void getDeviceInfos() {
    showLoading();
    compositeDisposable.add(deviceService.getDevice(theDeviceId).subscribe(device -> {
          theDevice = device;
          // Visible for owners, or for guests with location permission. A guest without permission
          // gives GONE, which replaces what onResume set.
          layoutLocationHistory.setVisibility(
              !device.isGuest() || device.getLocationPermission() ? View.VISIBLE : View.GONE);
          settingsContainer.setVisibility(!theDevice.isGuest() ? View.VISIBLE : View.GONE);
          if (theDevice == null) {
            hideLoading();
            return;
          }

          // Type flags that populate uses to choose labels and to hide the power-off button.
          mIsTablet = theDevice.getType() == getResources().getInteger(R.integer.tablet_device_type);
          mIsKidSmartwatch = theDevice.getType() == getResources().getInteger(R.integer.kid_watch_device_type);

          ((AppCompatActivity) getActivity()).getSupportActionBar()
              .setTitle(getPhoneName(theDevice, mIsTablet));

          int kidDevice = getResources().getInteger(R.integer.kid_watch_device_type);

          // The find button shows only for kid-watch devices.
          btnFindDevice.setVisibility(theDevice != null && theDevice.getType() == kidDevice ? View.VISIBLE : View.GONE);
          // If the returned id differs from the one requested, loading stays visible and populate
          // is skipped.
          if (theDevice.getId().intValue() == theDeviceId) {
            hideLoading();
            // Set from guest status here, then overwritten in populate based on the tablet flag.
            layout_Preset_Messages.setVisibility(!(theDevice.isGuest()) ? View.VISIBLE : View.GONE);
            populate();
          }
        }, throwable -> {
          hideLoading();
          Toast.makeText(getActivity(),
              getString(R.string.toast_error_when_getting_data_settings),
              Toast.LENGTH_LONG).show();
        })
    );
  }

  /**
   * showLoading and hideLoading swap the main container and the progress layout, so only one of
   * them is visible at a time.
   */
  private void showLoading() {
    mainContainer.setVisibility(View.GONE);
    layoutProgressIndicator.setVisibility(View.VISIBLE);
  }

  private void hideLoading() {
    mainContainer.setVisibility(View.VISIBLE);
    layoutProgressIndicator.setVisibility(View.GONE);
  }


  private void populate() {
    // Tablets get tablet label texts and lose preset messages; every other type gets watch texts
    // and preset messages shown.
    if (mIsTablet) {
      tvLabelProfile.setText(R.string.data_settings_tablet_profile);
      tvLabelProfileInfo.setText(R.string.data_settings_tablet_profile_info);
      tvLabelLocationHistory.setText(R.string.data_settings_location_history_tablet_info);
      tvLabelCallHistory.setText(R.string.data_settings_call_history_tablet_info);
      layout_Preset_Messages.setVisibility(View.GONE);
    } else {
      tvLabelProfile.setText(R.string.data_settings_watch_profile);
      tvLabelProfileInfo.setText(R.string.data_settings_watch_profile_info);
      tvLabelLocationHistory.setText(R.string.data_settings_location_history_watch_info);
      tvLabelCallHistory.setText(R.string.data_settings_call_history_watch_info);
      tvLabelPresetMessage.setText(R.string.data_settings_preset_messages_watch_info);
      layout_Preset_Messages.setVisibility(View.VISIBLE);
    }

    if (theDevice != null) {
      // Guest devices count as not owned, which hides the factory reset button below.
      bIsOwner = !theDevice.isGuest();

      textImei.setText(theDevice.getImei());

      String firmwareInfo = "";
      String fwVersion = theDevice != null ? theDevice.getFirmwareVersion() : "";
      String fwVersionName = theDevice != null ? theDevice.getFirmwareName() : "";

      // Firmware text is the name and version joined with a dot. For example, name "A1" and
      // version "2.3" give "A1.2.3", and no name gives "2.3". An empty version hides the label. A
      // combined value of exactly "0" is displayed as "60".
      if (!TextUtils.isEmpty(fwVersion) && textFirmwareVersion != null) {
        firmwareInfo = TextUtils.isEmpty(fwVersionName) ? "" : fwVersionName;

        firmwareInfo = TextUtils.isEmpty(firmwareInfo) ? firmwareInfo : firmwareInfo + ".";

        firmwareInfo += fwVersion;
        textFirmwareVersion.setText(firmwareInfo.equals("0") ? "60" : firmwareInfo);
      } else {
        textFirmwareVersionLabel.setVisibility(View.GONE);
      }

      String textPhoneNumber = "";
      if (theDevice != null && !TextUtils.isEmpty(theDevice.getGsmNumber())) {
        // If parsing or formatting throws, the shown number stays empty.
        try {
          // The stored GSM number is parsed by PhoneText and formatted in national style.
          textPhoneNumber = PhoneNumberUtil.getInstance()
              .format(PhoneText.getPhoneNumber(theDevice.getGsmNumber()), PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
        } catch (Exception ignored) {
        }
      }

      textwatch_phone_number.setText(textPhoneNumber);


      // If current user is not owner, update certain buttons to gone
      if (!bIsOwner && preferencesManager.isProductionEndPoint()) {
        buttonTurnFilipOff.setVisibility(View.GONE);
        btnCheckFw.setVisibility(View.GONE);
      }

      // Tablets - Adjust buttons
      if (mIsTablet || mIsKidSmartwatch) {
        buttonTurnFilipOff.setVisibility(View.GONE);
      }

      btnFactoryReset.setVisibility(bIsOwner ? View.VISIBLE : View.GONE);
    }
  }

  @OnClick(R.id.turn_filip_off)
  public void handleTurnFilipOff() {
    // Asks for confirmation first. A null device makes confirming do nothing.
    PowerOffConfirmationDialog.confirm(getContext(),
        (dialogue, i) -> {
          if (theDevice != null) {
            // 7 is the power-off event sent to the watch
            compositeDisposable.add(deviceService.sendEventToWatch(theDevice.id, 7)
                .subscribe(response -> {
                  // Marking the local copy as shut down makes later find taps show the offline
                  // dialog; the power-off button is also disabled.
                  theDevice.setShutDown(true);
                  displayTurnedOffMessage();
                }, error -> Toast.makeText(getContext(), R.string.toast_something_went_wrong,
                    Toast.LENGTH_LONG).show()));
          }
        }).show();
  }

  @OnClick(R.id.btn_check_fw)
  public void handleCheckFw() {
    // The dialog appears at once, before the check finishes. It is dismissed only on failure, and
    // otherwise the user closes it.
    AlertDialog dialog = new AlertDialog.Builder(getActivity())
        .setTitle(R.string.check_fw_title)
        .setMessage(R.string.check_fw_message)
        .setPositiveButton(R.string.check_fw_close, null)
        .create();
    compositeDisposable.add(deviceService.checkDeviceFw(theDevice.getId())
        .subscribe(response -> {
          if (!response.isSuccessful()) {
            Toast.makeText(getContext(), getString(R.string.toast_something_went_wrong),
                Toast.LENGTH_SHORT).show();
            dialog.dismiss();
          }
        }, error -> {
          Toast.makeText(getContext(), getString(R.string.toast_something_went_wrong),
              Toast.LENGTH_SHORT).show();
          dialog.dismiss();
        }));
    dialog.show();
  }

  @OnClick(R.id.btn_factory_reset)
  public void handleFactoryReset() {
    // With no device loaded, the tap is ignored.
    if (theDevice == null) {
      return;
    }

    boolean isSeniorDevice = theDevice.getType() == getResources().getInteger(R.integer.senior_watch_device_type);
    boolean isKidWatch = theDevice.getType() == getResources().getInteger(R.integer.kid_watch_device_type);

    // AT&T only flow: unpair through the Unpair Activity
    if (isSeniorDevice && FlavourUtil.isAttApp()) {
      // Senior devices in this app flavour unpair through a separate screen and do not call
      // unregisterDevice here.
      Intent intent = new Intent(getActivity(), UnpairActivity.class);
      intent.putExtra("device_imei", theDevice.getImei());
      intent.putExtra("device_id", theDevice.getId());
      intent.putExtra("device_eid", theDevice.getEid());
      startActivity(intent);
      return;
    }

    // Kid watches use the delete confirmation, and the delete action is requested when the
    // listener receives which equal to 1.
    if (isKidWatch) {
      ConfirmationDialog.showDeleteDeviceConfirmDialog(
          getContext(), isSeniorDevice, (dialog, which) -> onFactoryResetConfirmed(which == 1), null);
      return;
    }

    // All other types reset without deleting, whichever value the listener receives.
    ConfirmationDialog
        .showFactoryResetConfirmDialog(getContext(), !isSeniorDevice, (dialog, which) -> onFactoryResetConfirmed(false), null);
  }

  /**
   * On success it shows a toast and reports the find to PlayStoreReviewManager; on failure it
   * shows an error toast.
   */
  private void findWatch() {
    compositeDisposable.add(deviceService.findMyWatch(theDevice.getId())
        .subscribe(response -> {
          Toast.makeText(getContext(), getString(R.string.success), Toast.LENGTH_SHORT).show();
          new PlayStoreReviewManager(getActivity()).onFindDevice();
        }, error -> Toast.makeText(getContext(), getString(R.string.toast_something_went_wrong),
            Toast.LENGTH_SHORT).show()));
  }

  protected void displayTurnedOffMessage() {
    // Stops a second power-off request after one has succeeded.
    buttonTurnFilipOff.setEnabled(false);
  }

  /**
   * With a device, it reports loading to the activity and then onDeviceReset on success, or ready
   * plus a toast on failure. Without a device, it logs the problem and opens MapActivity.
   */
  private void onFactoryResetConfirmed(boolean isDeleteAction) {
    if (theDevice != null) {
      callbacks.loading();
      compositeDisposable.add(deviceService.unregisterDevice(theDevice.getId().intValue(), isDeleteAction)
          .subscribe(response -> {
            callbacks.onDeviceReset();
          }, throwable -> {
            callbacks.ready();
            Toast.makeText(getContext(), R.string.toast_something_went_wrong,
                Toast.LENGTH_SHORT).show();
          }));
    } else {
      Timber.e("Error when running Factory Reset, device is null");
      Intent intent = new Intent(getActivity(), MapActivity.class);
      // CLEAR_TOP removes the activities above an existing MapActivity in the task, so the user
      // returns to that map.
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }
}
