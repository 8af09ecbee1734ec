/*
 * Shows one chat conversation and lets the user send text, image and recorded audio messages into
 * it. onCreate picks the chat id from the extras, fills in the device's last GPS time and address,
 * and subscribes to individual and group chat streams. onNewMessageThread keeps only the thread
 * whose id matches, stores it in the service and calls setupUI, which builds a new adapter and
 * calls fetchMessages to load messages and avatars. Each send goes through sendMessage(type,
 * text), and onMessageSent refreshes the list. A broadcast receiver, registered from onResume to
 * onPause, clears the list and fetches again; subscriptions go into the inherited
 * mCompositeDisposable.
 */
package com.ralsato.ui.tokk;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.makeramen.RoundedImageView;
import com.ralsato.DateTimeService;
import com.ralsato.ImageUploaderUtil;
import com.ralsato.RalsaToApplication;
import com.ralsato.R;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Device;
import com.ralsato.framework.model.tokk.ChatWrapper;
import com.ralsato.framework.model.user.User;
import com.ralsato.framework.service.DeviceService;
import com.ralsato.framework.service.ImageService;
import com.ralsato.framework.service.TokkService;
import com.ralsato.framework.service.UserService;
import com.ralsato.framework.service.event.TokkEvent;
import com.ralsato.ui.BaseActivity;
import com.ralsato.ui.LegacyImageSelector;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.ui.message.MessageActivity;
import com.ralsato.util.GpsUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;

import timber.log.Timber;

public class TokkMessageActivity extends BaseActivity {

  /**
   * Broadcast action the receiver listens for while the activity is resumed; it triggers a full
   * clear and refetch of the message list.
   */
  public static final String ACTION_MESSAGES_REFRESH = "com.ralsato.action.messages.refresh";
  /**
   * Request code for the RECORD_AUDIO request in onTouch, matched in onRequestPermissionsResult.
   */
  public static final int REQUEST_RECORDING_PERMISSION = 101;
  public static final String EXTRA_PARTICIPANT_ID = "ParticipantId";
  public static final String EXTRA_PARTICIPANT_TYPE = "ParticipantType";
  public static final String EXTRA_PARTICIPANT_NAME = "ParticipantName";
  /**
   * Read with a default of -1; when it is absent, EXTRA_PARTICIPANT_ID is used instead.
   */
  public static final String EXTRA_DEVICEID = "DeviceId";
  /**
   * Compared case-insensitively in onBackPressed against "MessageCenterFragment" and
   * "FcmListener".
   */
  public static final String EXTRA_SOURCE = "ActivitySource";
  @BindView(R.id.tokk_messages_rv)
  RecyclerView messageRv;
  @BindView(R.id.tokk_messages_avatar_riv)
  RoundedImageView avatar;
  @BindView(R.id.tokk_messages_name_tv)
  TextView name;
  @BindView(R.id.TextView_Title)
  TextView TextView_Title;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.tokk_messages_et)
  EditText messageEt;
  /**
   * Shown only while a recording runs, in place of the message text box.
   */
  @BindView(R.id.recording_timer_tv)
  RecorderView timerTv;
  @BindView(R.id.tokk_messages_image_bt)
  View imageSend;

  /**
   * Created in onCreate; its image URI is read again in onSelected for compression and upload.
   */
  private LegacyImageSelector mLegacyImageSelector;
  private LinearLayoutManager layoutManager;
  private DateTimeService dateTimeService = new DateTimeService(RalsaToApplication.getApplication().getAppPrefsManager());
  private MessageAdapter messageAdapter;
  private SecureSessionManager sessionManager = RalsaToApplication.getApplication().getSessionManager();

  private Device theDevice;
  private Date theCurrentTime;

  private TokkService service = RalsaToApplication.getServiceComponent().getTokkService();
  private DeviceService deviceService = RalsaToApplication.getServiceComponent().getDeviceService();
  private UserService userService = RalsaToApplication.getServiceComponent().getUserService();
  private ImageService imageService = RalsaToApplication.getServiceComponent().getImageService();

  /**
   * Set by onGetImage and passed to each new MessageAdapter in setupUI, so an adapter only gets
   * the photo if it was loaded before that setupUI call.
   */
  private Bitmap userPhoto = null;
  /**
   * Set by setChildImage from the chat's first bitmap, just before setupUI passes it to the
   * adapter.
   */
  private Bitmap devicePhoto = null;
  /**
   * Id of the chat to show; -1 means none. onNewMessageThread compares it with each chat's id.
   */
  private int deviceId;
  /**
   * True from sendMessage until onMessageSent or an error handler resets it; only the text send
   * button checks it.
   */
  private boolean mIsSendingMessage;
  private String mActivitySource;

  /**
   * On each refresh broadcast, removes the shown rows, empties the adapter and attaches it again,
   * then fetches messages and avatars again.
   */
  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Timber.d("Received messages updates");
      if (messageRv != null) {
        messageRv.removeAllViews();
        if (messageAdapter != null) {
          messageAdapter.clearAll();
          messageRv.setAdapter(messageAdapter);
        }
      }

      fetchMessages();
    }
  };

  /**
   * One MediaRecorder per recording: created in startAudioRecording and released in
   * stopAudioRecording.
   */
  private MediaRecorder mediaRecorder;
  /**
   * Guards stopAudioRecording so a touch release without a started recording does nothing.
   */
  private boolean isRecording;
  private File file;
  /**
   * Wall-clock start in milliseconds, used to drop recordings of one second or less.
   */
  private long recordingStart;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tokk_message);

    // Bind views, process intent data, get the device details.
    ButterKnife.bind(this);

    imageSend.setVisibility(View.VISIBLE);
    mLegacyImageSelector = LegacyImageSelector.create(this, new LegacyImageSelector.Callbacks() {
      @Override public void onSelected(Bitmap bitmap) {
        // Compresses the picked image at its URI, passing 720.0F, before that same path is
        // uploaded.
        ImageUploaderUtil.compressImage(TokkMessageActivity.this, mLegacyImageSelector.getImageUri(), 720.0F);
        mCompositeDisposable.add(service.uploadImage(mLegacyImageSelector.getImageUri().getPath()).subscribe(s -> {
          // Type 4 sends the string returned by the upload as an image message.
          sendMessage(4, s);
        }));
      }

      @Override public void onDeleted() {
      }

      @Override public void onError(String s) {
      }
    }, false);

    final ImageButton backButton;
    backButton = (ImageButton) findViewById(R.id.back_button);
    if (backButton != null) {
      backButton.setOnClickListener((final View v) -> onBackPressed());
    }

    // By default - don't show the keyboard until requested.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    // Shows the chat the service already holds, before any network result arrives.
    ChatWrapper chatWrapper = service.getChatWrapper();
    if (chatWrapper != null) {
      setupUI(chatWrapper);
    }

    // Example: no device id in the extras and participant id 42 gives deviceId 42; with neither,
    // deviceId stays -1.
    deviceId = getIntent().getIntExtra(EXTRA_DEVICEID, -1);
    final int participantId = getIntent().getIntExtra(EXTRA_PARTICIPANT_ID, -1);

    mActivitySource = getIntent().getStringExtra(EXTRA_SOURCE);

    if ((deviceId == -1) && (participantId != -1)) {
      deviceId = participantId;
    }
    if (deviceId == -1) {
      // Without an id, no device, chat or user loading is started.
      return;
    }

    // Get the device details.
    mCompositeDisposable.add(deviceService.getDevice(deviceId)
            .subscribe((dev) -> {
              this.theDevice = dev;

              if (dev != null) {
                // last gps Date...
                TextView TextView_GpsDate = findViewById(R.id.TextView_GpsDate);
                if (TextView_GpsDate != null) {
                  // A null GPS date shows an empty string.
                  TextView_GpsDate.setText((this.theDevice.getGpsDate() != null) ? getRelativeTime(this.theDevice.getGpsDate()): "");
                }

                // gps Address...
                // Get the gps address from the lat, lng
                GpsUtil.DeviceAddress deviceAddress = new GpsUtil.DeviceAddress();
                // deviceAddress is read right after this call, so only values set by then appear
                // below.
                GpsUtil.getAddressFromLocation(TokkMessageActivity.this, deviceAddress, this.theDevice.getLatitude(), this.theDevice.getLongitude());

                TextView TextView_GpsAddress = findViewById(R.id.TextView_GpsAddress);
                if (TextView_GpsAddress != null) {
                    // Address and city on two lines; an empty part leaves its line blank, for
                    // example a missing city gives the address followed by an empty line.
                    String gpsAddress = String.format( "%s\n%s",
                        (!TextUtils.isEmpty(deviceAddress.getAddress())) ? deviceAddress.getAddress() : "",
                        (!TextUtils.isEmpty(deviceAddress.getCity())) ? deviceAddress.getCity() : "");
                    TextView_GpsAddress.setText(gpsAddress);
                }
              }
            }));

    mCompositeDisposable.add(
        service.fetchIndividualChats(0).
            subscribe(this::onNewMessageThread, (e) -> {
              finish();
              Toast.makeText(TokkMessageActivity.this, R.string.message_error_not_ready, Toast.LENGTH_SHORT).show();
            }));

    // The loaded user leads to their picture being fetched into userPhoto.
    mCompositeDisposable.add(userService.getUserV2().subscribe(user -> onGetUser(user), e -> {
      Toast.makeText(this, R.string.toast_something_went_wrong, Toast.LENGTH_SHORT).show();
    }));


    // Group chats pass through the same id and type check in onNewMessageThread, so a matching
    // group thread can also become the shown chat.
    mCompositeDisposable.add(
        service.fetchGroupChats().
            subscribe(this::onNewMessageThread));
  }

  @Override
  public void onBackPressed() {
    // With a known source, a new activity is started instead of the default back step; for
    // FcmListener, CLEAR_TOP closes the activities above an existing MapActivity.
    if (!TextUtils.isEmpty(mActivitySource)) {
      if (mActivitySource.compareToIgnoreCase("MessageCenterFragment") == 0) {
        Intent intent = new Intent(this, MessageActivity.class);
        startActivity(intent);
      } else if (mActivitySource.compareToIgnoreCase("FcmListener") == 0) {
        Intent intent = new Intent(this, MapActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
      }
    } else {
      super.onBackPressed();
    }
  }

  private void setChildImage(ChatWrapper chatWrapper) {
    final ImageView imview;
    imview = (ImageView) findViewById(R.id.ImageViewChild);
    if (imview != null) {
      // Uses the chat's first bitmap as the child image; an empty list leaves the current image as
      // it is.
      if ( (chatWrapper != null) && (!chatWrapper.bitmap.isEmpty()) ) {
        devicePhoto = chatWrapper.bitmap.get(0);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), devicePhoto);
        drawable.setCircular(true);
        imview.setImageDrawable(drawable);
      }
    }
  }

  /**
   * Types used in this class: 1 text, 3 audio, 4 image. A null observable from the service counts
   * as a failure: the flag is reset, a toast shown, and individual chats are fetched again, which
   * can set the current chat again through onNewMessageThread.
   */
  private void sendMessage(int type, String urlOrText) {
    mIsSendingMessage = true;
    Observable observable = service.sendMessage(type, urlOrText);
    if (observable != null) {
      mCompositeDisposable.add(observable.subscribe(
              (Consumer<TokkEvent.MessageSent>) this::onMessageSent,
              (Consumer<Throwable>) throwable -> {
                mIsSendingMessage = false;
                Toast.makeText(this, R.string.message_error, Toast.LENGTH_SHORT).show();
              }));
    } else {
      mIsSendingMessage = false;
      Toast.makeText(this, R.string.message_error, Toast.LENGTH_SHORT).show();
      mCompositeDisposable.add(service.fetchIndividualChats(0).subscribe(this::onNewMessageThread));
    }
  }

  private void onGetUser(User user) {
    if (user != null) {
      mCompositeDisposable.add(imageService.getUserOrDefaultPicture(user.getId()).subscribe(bitmap1 -> {
        onGetImage(bitmap1);
      }));
    }
  }

  /**
   * getBitmap returns the bitmap the drawable wraps, so userPhoto holds that image, not a cropped
   * copy.
   */
  private void onGetImage(Bitmap bitmap) {
    if (bitmap != null) {
      RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
      drawable.setCircular(true);
      userPhoto = drawable.getBitmap();
    }

    // Rebuilds the UI so that a new adapter receives the user photo that was just loaded.
    ChatWrapper chatWrapper = service.getChatWrapper();
    if (chatWrapper != null) {
      setupUI(chatWrapper);
    }
  }

  private void onNewMessageThread(final TokkEvent.NewChats event) {
    Timber.i("-> onNewMessageThread()");
    ChatWrapper chatWrapper = event.chatWrapper;
    // Only chat types 1, 2 and 3 with an id equal to deviceId are used; for example, an event for
    // id 7 while deviceId is 42 is ignored.
    if ((chatWrapper.type == 1
        || chatWrapper.type == 2
        || chatWrapper.type == 3)
        && chatWrapper.id == deviceId) {

      // Stored in the service, which is what getChatWrapper returns in later calls here.
      service.setChatWrapper(chatWrapper);
      messageRv.setVisibility(View.VISIBLE);

      setupUI(chatWrapper);
    }
  }

  @OnClick(R.id.tokk_messages_send_bt)
  public void sendMessage() {
    // Trimmed, so whitespace-only input is not sent; the box is cleared only after a successful
    // send in onMessageSent.
    final String text = messageEt.getText().toString().trim();
    if (text.length() > 0) {
      if (!mIsSendingMessage) {
        sendMessage(1, text);
      }
    }
  }


  /**
   * Each call builds a new adapter and layout manager. Reverse layout with stack-from-end puts
   * position 0 at the bottom, which newMessages scrolls to.
   */
  private void setupUI(ChatWrapper chatWrapper) {
    name.setText(chatWrapper.name);
    TextView_Title.setText(chatWrapper.name);

    setChildImage(chatWrapper);

    // set the user avatars
    messageAdapter = new MessageAdapter(this, sessionManager, dateTimeService, userPhoto, devicePhoto);
    // The chat's first bitmap also becomes the adapter's child avatar.
    if (chatWrapper.bitmap.size() > 0) {
      messageAdapter.setChildAvatar(chatWrapper.bitmap.get(0));
    }
    messageRv.setAdapter(messageAdapter);
    layoutManager = new LinearLayoutManager(this);
    layoutManager.setReverseLayout(true);
    layoutManager.setStackFromEnd(true);
    messageRv.setLayoutManager(layoutManager);

    fetchMessages();
  }

  /**
   * MediaRecorder needs this order: audio source, then output format, then file and encoder, then
   * prepare, then start. The 30000 ms limit fires the info listener, which stops and sends the
   * recording as if the user had released the button.
   */
  public void startAudioRecording() {
    mediaRecorder = new MediaRecorder();
    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
    // The file name is built from the current minute, second and fraction of a second, inside the
    // cache directory.
    final String filename = DateTimeFormatter.ofPattern("mm:ss:SS").format(LocalDateTime.now());
    file = new File(getCacheDir() + File.separator + filename);
    mediaRecorder.setOutputFile(file.getPath());
    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    mediaRecorder.setAudioSamplingRate(8000);
    mediaRecorder.setAudioChannels(1);
    mediaRecorder.setMaxDuration(30000); // Set max duration 30 sec.
    try {
      mediaRecorder.prepare();
      mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
          if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stopAudioRecording();
            Toast.makeText(TokkMessageActivity.this, R.string.message_record_limit_reached, Toast.LENGTH_LONG).show();
          }
        }
      });
      Timber.tag("Recording").d("prepared");
    } catch (IllegalStateException | IOException ex) {

      Timber.tag("Recording").e("prepare() failed " + ex.getMessage());
    }

    timerTv.setVisibility(View.VISIBLE);
    timerTv.startTimer(l -> {
    });
    messageEt.setVisibility(View.GONE);
    messageEt.setText("");
    try {
      mediaRecorder.start();
      recordingStart = System.currentTimeMillis();
      Timber.tag("Recording").d("started");

    } catch (IllegalStateException ise) {
      Timber.tag("Recording").e("start() failed " + ise.getMessage());

    }
    // Set even when start failed, so the next release still goes through stopAudioRecording, whose
    // catch deletes the file.
    isRecording = true;

  }

  public void stopAudioRecording() {
    if (isRecording) {
      try {
        // MediaRecorder.stop throws a RuntimeException when no valid audio was recorded; the catch
        // below then deletes the file.
        mediaRecorder.stop();
        Timber.tag("recording").d("stopping");
        // Only send recordings longer than one second
        if (System.currentTimeMillis() - recordingStart > 1000) {
          mCompositeDisposable.add(service.uploadAudio(file.getPath()).subscribe(s -> {
            // The string returned by the upload is sent as a type 3 audio message.
            sendMessage(3, s);
          }, e -> {
            mIsSendingMessage = false;
            Toast.makeText(this, R.string.message_error, Toast.LENGTH_SHORT).show();
          }));
        }

      } catch (Exception e) {
        if (file.delete()) {
          Timber.tag("Recording").d("Recording aborted");
        }
      }
      // Always released and the text box restored, whether stop succeeded or not.
      mediaRecorder.release();
      messageEt.setVisibility(View.VISIBLE);
      timerTv.setVisibility(View.GONE);
      timerTv.stopTimer();
      isRecording = false;
    }
  }

  /**
   * A date later than now gives the "now" string; otherwise an abbreviated relative span with a
   * minimum resolution of 0 ms, for example "5 min. ago".
   */
  private CharSequence getRelativeTime(final Date gpsDate) {
    final Date currentDate = new Date();
    if (gpsDate.getTime() <= currentDate.getTime()) {
      return android.text.format.DateUtils.getRelativeTimeSpanString(gpsDate.getTime(), currentDate.getTime(), 0L, android.text.format.DateUtils.FORMAT_ABBREV_RELATIVE);
    }
    return getString(R.string.device_time_now);
  }

  /*
      ------------------------------------------------------------------------
          Permissions
      ------------------------------------------------------------------------
  */

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    if (requestCode == REQUEST_RECORDING_PERMISSION) {
      // A denial only shows a toast; a grant does not start recording, so the user has to press
      // again.
      if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        Toast.makeText(this, "We need the recording permission to send audio messages", Toast.LENGTH_SHORT).show();
      }
    } else if (requestCode == 104) {

      if (isAllPermissionsGranted(R.string.permission_request_profile_picture_message, 104, R.string.permissions_camera_and_photos_are_disabled, permissions, grantResults)) {
        mLegacyImageSelector.select(false);
      }

    }
  }

  /**
   * Press starts recording, or asks for permission first; release stops and sends it. Returning
   * true consumes ACTION_DOWN, which keeps later events of the gesture, such as ACTION_UP, coming
   * to this listener.
   */
  @OnTouch(R.id.tokk_messages_record_iv) public boolean onTouch(final MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      int status = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
      if (status != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.RECORD_AUDIO }, REQUEST_RECORDING_PERMISSION);
      } else {
        startAudioRecording();
      }
      break;
    case MotionEvent.ACTION_UP:
      Timber.tag("Recording").d("Recording Stopping");
      stopAudioRecording();
      break;
    }
    return true;
  }

  @OnClick(R.id.tokk_messages_image_bt)
  public void onSendImageClicked(View view) {
    // With camera and storage permission, the selector opens at once; otherwise it opens from
    // onRequestPermissionsResult with code 104.
    if (hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      mLegacyImageSelector.select(false);
      return;
    }
    requestPermissions(104, getString(R.string.permission_request_profile_picture_message, getString(R.string.app_name)),
        new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // Only successful results go to the image selector; all others go to the base class.
    if (resultCode == RESULT_OK) {
      mLegacyImageSelector.handleActivityResult(requestCode, resultCode, data);
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    theCurrentTime = new Date();
    // Registered here and unregistered in onPause, so registrations stay paired;
    // RECEIVER_NOT_EXPORTED keeps other apps from sending to it.
    ContextCompat.registerReceiver(this, receiver, new IntentFilter(ACTION_MESSAGES_REFRESH), ContextCompat.RECEIVER_NOT_EXPORTED);
  }

  @Override
  protected void onPause() {
    super.onPause();
    unregisterReceiver(receiver);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Frees the adapter's media player, if an adapter was ever built.
    if (messageAdapter != null) {
      messageAdapter.releaseMediaPlayer();
    }

  }

  /**
   * Clears the sending flag even on failure. On success, shows the returned messages, starts a
   * full fetch and clears the text box.
   */
  private void onMessageSent(final TokkEvent.MessageSent event) {
    Timber.i("-> onMessageSent() %s", event.isSuccess);

    mIsSendingMessage = false;
    if (event.isSuccess) {
      messageAdapter.update(event.messages.data);
      // force retrieves all messages
      fetchMessages();
      messageEt.setText("");
    }
  }

  /**
   * Starts two fetches independently; a null observable for either one is skipped.
   */
  private void fetchMessages() {
    Observable observable = service.fetchMessagesFromThread();
    if (observable != null) {
      mCompositeDisposable.add(observable.subscribe((Consumer<TokkEvent.MessagesRetrieved>) this::newMessages));
    }

    observable = service.fetchImagesForChat();
    if (observable != null) {
      mCompositeDisposable.add(observable.subscribe((Consumer<TokkEvent.AvatarRetrieved>) this::onAvatarRetrieved));
    }
  }

  /**
   * Passes the avatar bitmaps to the adapter only when retrieval succeeded.
   */
  private void onAvatarRetrieved(final TokkEvent.AvatarRetrieved event) {
    if (event.isSuccess) {
      messageAdapter.setAvatars(event.bitmapSparseArray);
    }
  }

  /**
   * Replaces the adapter's contents, scrolls to position 0, which the reversed layout puts at the
   * bottom, and shows the list.
   */
  private void newMessages(final TokkEvent.MessagesRetrieved event) {
    messageAdapter.update(event.messageList);
    layoutManager.scrollToPosition(0);
    messageRv.setVisibility(View.VISIBLE);
  }
}
