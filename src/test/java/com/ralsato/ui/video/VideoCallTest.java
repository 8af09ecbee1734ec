/*
 * Drives the call screen end to end under Robolectric, with the test playing the watch's side of
 * the call. Setup signs in a fresh owner against the StubServer, adds a tablet device with a
 * recent position, and waits until the app's device list holds it. Each test then either places a
 * call from the map's status card or records an incoming call on the server and starts the receive
 * flow as a push would. The watch's messages are injected with Calls.fromDevice, and what the app
 * sent is read back with Calls.toDevice. Call state, end reason and stats are read straight from
 * the Calls store, and await polls them while draining the main looper.
 */
package com.ralsato.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsato.R;
import com.ralsato.RalsaToApplication;
import com.ralsato.framework.model.user.User;
import com.ralsato.MapHomeTest;
import com.ralsato.StartTest;
import com.ralsato.TestSession;
import com.ralsato.stub.server.Calls;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.videocalling.tools.SeekArc;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.text.DateFormatSymbols;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/** Calls with the watch played by the test through the stand-in's signalling channel. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    /** What the watch sends: its camera and microphone tracks. */
    private static final String WATCH_SDP = "v=0\r\ns=-\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=msid:watch watch-video\r\n"
            + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=msid:watch watch-audio\r\n";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server's call store, shared with the app through the server: tests read each call's
     * state from it and push the watch's signalling into it.
     */
    private Calls calls;
    /**
     * Kept as a string because it is spliced into JSON and passed to the server as the call's
     * owner.
     */
    private String owner;
    private int deviceId;
    /**
     * Set only by the timeout callback that ringing hands to startReceiveCallFlow, so it tells
     * whether an incoming call's ring timed out.
     */
    private boolean timedOut;

    @BeforeClass
    public static void startServer() throws Exception {
        // Setup calls start again on the same port to get the instance whose stores it uses.
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Before
    public void signInWithATablet() throws Exception {
        StubServer server = StubServer.start(StubServer.DEFAULT_PORT);
        calls = server.store().calls();
        // System.nanoTime makes the user name unique per test, so owners and devices from earlier
        // tests in the shared server do not mix in.
        owner = String.valueOf(TestSession.signIn("caller" + System.nanoTime()));
        // Only the id is filled in, so the app's session knows the owner without a full profile.
        RalsaToApplication.getApplication().getSessionManager().setUser(new Gson().fromJson("{\"id\":" + owner + "}", User.class));
        JsonObject tablet = new JsonObject();
        tablet.addProperty("firstName", "Mia");
        tablet.addProperty("type", 3);
        tablet.addProperty("initialized", true);
        tablet.addProperty("locationPermission", true);
        deviceId = server.store().devices().add(owner, tablet);
        // A reported position gives the map a marker for callFromStatusCard to tap.
        server.store().devices().report(deviceId, 40.0, -75.0, Instant.now().minusSeconds(600), 1);
        // The map has loaded the devices before its status card offers a call.
        RalsaToApplication.getServiceComponent().getDeviceService().getDeviceListObservable(true).subscribe();
        // await returns as soon as the device list is no longer empty, and fails the setup after
        // about five seconds if it stays empty.
        await(() -> !RalsaToApplication.getServiceComponent().getDeviceService().getDeviceList().isEmpty());

        // Camera and microphone are granted up front so the call screen can open them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Front is id 0 and back is id 1, so a swap is seen as
        // ShadowCamera.getLastOpenedCameraId() becoming 1.
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK));
        // The volume numbers rest on this maximum: level 4 of the arc's ten gives 4 × 15 / 10 = 6.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamMaxVolume(15);
    }

    @Test
    public void videoCallToTheTablet() throws Exception {
        Activity activity = callFromStatusCard("video");
        assertEquals("Mia", text(activity, R.id.contact_name));
        // Waits until the server holds the call in the ringing state.
        Calls.Call call = ringingCall();
        assertEquals(deviceId, call.deviceId);
        watchAnswers(call.id);
        // The calling overlay hides once the watch's candidate and offer have brought the call up.
        await(() -> activity.findViewById(R.id.calling_overlay).getVisibility() == View.GONE);

        // Looper time drives the call clock: 65 seconds reads as 1:05 in minutes and seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertEquals("1:05", text(activity, R.id.call_duration_remaining));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        activity.findViewById(R.id.microphoneButton).performClick();
        assertTrue(audio.isMicrophoneMute());
        activity.findViewById(R.id.swapCameraButton).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        activity.findViewById(R.id.showHideCameraButton).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.local_surface).getVisibility());
        // The app has told the watch its camera state twice, in order: on when connected, then off
        // after the hide button.
        await(() -> cameraStatesSent(call.id).equals(List.of(true, false)));
        activity.findViewById(R.id.change_volume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Touches level 4 on the picker's arc; with the stream maximum of 15 that sets the
        // voice-call volume to 6.
        touchArc(activity.findViewById(R.id.volume_seeker), 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        // Opened again, the picker shows that level and leaves the volume as it is.
        activity.findViewById(R.id.change_volume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", text(activity, R.id.volume_level));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        activity.findViewById(R.id.hangout).performClick();
        await(() -> call.stats != null && "ended".equals(call.state));
        // A hang-up by the caller is recorded with end reason reject.
        assertEquals("reject", call.endReason);
        assertEquals(call.id, call.stats.get("call_id").getAsInt());
        // Port 40000 is the one in the candidate sent by watchAnswers, reported back in the
        // uploaded stats.
        assertEquals(40000, call.stats.getAsJsonObject("peers").getAsJsonObject("remote").get("port").getAsInt());
        // After the hang-up the screen opens the map with the called device selected, then
        // finishes.
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(deviceId, map.getIntExtra("DeviceSelected", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void incomingCallRingsAndIsAnswered() throws Exception {
        Activity activity = ringing("video");
        assertEquals("Mia", text(activity, R.id.contact_name));
        assertEquals("Incoming video call", text(activity, R.id.call_type));
        // Ringing requests audio focus.
        assertNotNull(shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest());

        activity.findViewById(R.id.accept).performClick();
        Calls.Call call = calls.latest();
        // For an incoming call the app sends the first offer, so wait until the call is answered
        // and a first message to the device exists.
        await(() -> "answered".equals(call.state) && !calls.toDevice(call.id).isEmpty());
        Calls.Event offer = calls.toDevice(call.id).get(0);
        assertEquals("SDP_OFFER", offer.messageType());
        assertTrue(payload(offer).get("sdp").getAsString().contains("m=video"));
        calls.fromDevice(call.id, "SDP_ANSWER", watchPayload("{\"type\":\"answer\",\"sdp\":" + quote(WATCH_SDP) + "}"));
        // Each poll moves looper time on by a second, since the call clock advances only with it,
        // until the duration leaves its zero text.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !text(activity, R.id.call_duration_remaining).equals("00:00");
        });

        activity.findViewById(R.id.hangout).performClick();
        await(() -> "ended".equals(call.state));
    }

    @Test
    public void endOfCallSummaryIsShownThenDismissed() throws Exception {
        Activity activity = ringing("video");
        activity.findViewById(R.id.decline).performClick();
        // Declining replaces the ring screen with the end-of-call summary, detected by its status
        // text view appearing.
        await(() -> activity.findViewById(R.id.call_status_text) != null);

        assertEquals("Incoming Video Call", text(activity, R.id.call_status_text));
        // The summary shows today's weekday in the default locale.
        assertEquals(new DateFormatSymbols(Locale.getDefault()).getWeekdays()[Calendar.getInstance().get(Calendar.DAY_OF_WEEK)],
                text(activity, R.id.day_of_the_week));
        assertFalse(activity.isFinishing());
        // The summary stays up until three seconds of looper time have passed; only then does the
        // activity finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());
    }

    // The call's rules

    @Test
    public void hangUpIsIgnoredBeforeTheCallHasAnId() throws Exception {
        Activity activity;
        // While the lock is held the call has no id yet, so the hang-up click must neither start
        // the map nor finish the screen.
        synchronized (calls) { // the stand-in holds call.init's answer
            activity = callFromStatusCard("video");
            activity.findViewById(R.id.hangout).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertFalse(activity.isFinishing());
        }
        // Once the lock is released the server answers, the call rings, and the same button now
        // ends it.
        Calls.Call call = ringingCall();
        activity.findViewById(R.id.hangout).performClick();
        await(() -> "ended".equals(call.state));
    }

    @Test
    public void unansweredCallTimesOut() throws Exception {
        callFromStatusCard("audio");
        Calls.Call call = ringingCall();
        // Forty-five seconds without an answer makes the app give up; the server records the end
        // reason timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        await(() -> "ended".equals(call.state));
        assertEquals("timeout", call.endReason);
    }

    @Test
    public void unansweredIncomingCallClosesTheRingScreen() throws Exception {
        Activity activity = ringing("video");
        Calls.Call call = calls.latest();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        // The timeout callback fires and the summary replaces the ring screen, so the accept
        // button is gone.
        await(() -> activity.findViewById(R.id.call_status_text) != null && timedOut);
        assertNull(activity.findViewById(R.id.accept));
        assertEquals("timeout", call.endReason);
    }

    @Test
    public void audioCallStartsWithTheCameraOff() throws Exception {
        Activity activity = callFromStatusCard("audio");
        // An audio call starts with the camera controls and the local preview hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.showHideCameraButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.swapCameraButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.local_surface).getVisibility());
        Calls.Call call = ringingCall();
        assertEquals("audio", call.type);
        watchAnswers(call.id);
        // Even an audio call tells the watch its camera state once connected: a single "off".
        await(() -> cameraStatesSent(call.id).equals(List.of(false)));
        // Unlike a video call, the overlay stays visible after the watch answers.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.calling_overlay).getVisibility());

        activity.findViewById(R.id.hangout).performClick();
        await(() -> "ended".equals(call.state));
    }

    @Test
    public void declineEndsTheCallAndStopsRinging() throws Exception {
        Activity activity = ringing("voice");
        // The label uses the type string as given, in lower case, while the summary in this test
        // capitalises it.
        assertEquals("Incoming voice call", text(activity, R.id.call_type));
        activity.findViewById(R.id.decline).performClick();
        Calls.Call call = calls.latest();
        await(() -> "ended".equals(call.state) && activity.findViewById(R.id.call_status_text) != null);
        assertEquals("reject", call.endReason);
        assertEquals("Incoming Voice Call", text(activity, R.id.call_status_text));
        // Another 60 seconds must not fire the timeout callback: after a decline, the ring timer
        // does not report a timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(timedOut);
    }

    /** The map from the app's start: the tablet's marker, the card's call button, then voice or video. */
    private Activity callFromStatusCard(String type) throws Exception {
        Activity map = StartTest.launch();
        // Exactly one marker, the tablet's, must be on the map before it is tapped.
        TestSession.waitFor(() -> MapHomeTest.googleMap(map).getMarkers().size() == 1);
        MapHomeTest.tapMarker(map, deviceId);
        TestSession.click(map, R.id.layout_button_one);
        // Any type but "video" picks the voice-call row.
        ShadowDialog.getLatestDialog().findViewById("video".equals(type) ? R.id.ll_video_call : R.id.ll_voice_call).performClick();
        // Robolectric does not start activities by itself, so the call screen is built from the
        // intent the map started.
        return Robolectric.buildActivity(VideoCallReceiveActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
    }

    /** A call from the watch, as a push would start it, with its screen. */
    private Activity ringing(String type) throws Exception {
        // The server records the call first so its id can go into the receive flow as a push would
        // carry it.
        int callId = calls.incoming(owner, deviceId, type);
        VideoCallReceiveActivity.sdk().startReceiveCallFlow(String.valueOf(deviceId), type, String.valueOf(callId), "Mia",
                false, 0, () -> {
                    // Kotlin's function type needs Unit returned, hence Unit.INSTANCE.
                    timedOut = true;
                    return Unit.INSTANCE;
                });
        // A one-element array lets the lambda keep the intent it found, as a lambda cannot assign
        // a local variable.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(VideoCallReceiveActivity.class, started[0]).setup().get();
    }

    private Calls.Call ringingCall() throws Exception {
        // The newest call must reach ringing; called before any call is placed, await fails the
        // test.
        await(() -> calls.latest() != null && "ringing".equals(calls.latest().state));
        return calls.latest();
    }

    /** The watch joins the call: its candidate, then its offer. */
    private void watchAnswers(int callId) {
        // The candidate gives the watch's address, loopback port 40000, which the stats in
        // videoCallToTheTablet report back.
        calls.fromDevice(callId, "ICE_CANDIDATE", watchPayload("{\"candidate\":\"candidate:7 1 udp 2122260223 "
                + InetAddress.getLoopbackAddress().getHostAddress() + " 40000 typ host\",\"sdpMid\":\"0\",\"sdpMLineIndex\":0}"));
        calls.fromDevice(callId, "SDP_OFFER", watchPayload("{\"type\":\"offer\",\"sdp\":" + quote(WATCH_SDP) + "}"));
    }

    private List<Boolean> cameraStatesSent(int callId) {
        // Keeps only CAMERA_STATE events, in sending order, mapped to each payload's enabled flag;
        // for example [true, false] after connecting and then hiding the camera.
        return calls.toDevice(callId).stream().filter(e -> e.messageType().equals("CAMERA_STATE"))
                .map(e -> payload(e).get("enabled").getAsBoolean()).toList();
    }

    private static String quote(String s) {
        // JsonPrimitive turns the SDP into a quoted JSON string, escaping its \r\n so it can be
        // spliced into the payload JSON.
        return new com.google.gson.JsonPrimitive(s).toString();
    }

    private static String watchPayload(String json) {
        // Watch payloads are JSON, encoded with the standard Base64 alphabet.
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject payload(Calls.Event event) {
        // The app's payloads are read with the URL-safe Base64 decoder, then parsed as a JSON
        // object.
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(event.messagePayload()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView on the current screen; if the view is absent this throws a
        // NullPointerException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The user's touch on the volume arc at a level of ten: its arc starts at 210°, 30° a level, clockwise. */
    private static void touchArc(SeekArc arc, int level) {
        // Screen angle, with y pointing down: level 0 is 120° and level 4 is 240°.
        double angle = Math.toRadians(120 + 30 * level);
        // The point lies a quarter of the size out from the centre; for a 200 × 200 arc at level
        // 4, x = 100 − 25 = 75 and y = 100 − 43.3 ≈ 56.7.
        float x = arc.getWidth() / 2f + (float) (arc.getWidth() / 4.0 * Math.cos(angle));
        float y = arc.getHeight() / 2f + (float) (arc.getHeight() / 4.0 * Math.sin(angle));
        // A single ACTION_DOWN is enough here: the assertions after it read the new level with no
        // move or up event.
        arc.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static Camera.CameraInfo cameraInfo(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 polls 25 ms apart, about five seconds of wall time; the condition is checked
        // before the first sleep.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
            // idle runs only tasks already due and does not advance the looper clock, which is why
            // timed waits in the tests use idleFor.
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("Timed out");
    }
}
