/*
 * Runs the add-a-tablet flow: a profile form, then a QR scan or a typed IMEI, a two-part
 * activation code and an optional guest, with each result checked in the StubServer store. setUp
 * registers CODE for an IMEI unique to each test, so typing that IMEI and both halves of CODE is
 * what lets registration pass. The second test builds QR camera frames in memory and runs them
 * through the app's BarcodeAnalyzer into the scan fragment's own view model. The third places the
 * guest fragment in a bare activity to check the phone rule. Steps advance by clicks followed by
 * TestSession.waitFor, and the map hand-off is read with AddDeviceTest.awaitStarted.
 */
package com.ralsato;

import static com.ralsato.AddDeviceTest.awaitStarted;
import static com.ralsato.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.ImageProxy;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralsato.stub.server.Store;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.addtablet.AddTabletActivity;
import com.ralsato.ui.addtablet.activationcode.InputActivationCodeFragment;
import com.ralsato.ui.addtablet.addguest.AddGuestFragment;
import com.ralsato.ui.addtablet.askguest.AskAddGuestFragment;
import com.ralsato.ui.addtablet.imei.InputImeiFragment;
import com.ralsato.ui.addtablet.qrscan.AddTabletQrScanFragment;
import com.ralsato.ui.addtablet.qrscan.AddTabletQrScanViewModel;
import com.ralsato.ui.map.MapActivity;
import com.ralsato.util.BarcodeAnalyzer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.List;

import kotlin.Unit;

/** Adding a tablet, from the map's add button, against the stand-in's device and contact routes. */
@RunWith(RobolectricTestRunner.class)
public class AddTabletTest {

    /**
     * enterCode types it in two halves, "AB12" and "CD34", which together equal this value.
     */
    private static final String CODE = "AB12CD34";
    /** Never registered (its code is refused); ZXing reads its frames (a few contents it cannot). */
    private static final String SCANNED_IMEI = "356938035643817";
    /**
     * Counts sign-ins, so names and IMEIs differ between tests.
     */
    private static int users;

    private Store store;
    private int owner;
    /**
     * This test's IMEI, built in setUp and registered with CODE.
     */
    private String imei;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Before
    public void setUp() throws Exception {
        store = StubServer.start(StubServer.DEFAULT_PORT).store();
        String name = "tablet" + (++users) + "x" + System.nanoTime();
        owner = TestSession.signIn(name);
        // For example, users 1 gives "35693803564" + "1001", which is "356938035641001".
        imei = "35693803564" + (1000 + users);
        // Only this IMEI and CODE, entered together, pass the activation check.
        store.devices().activationCode(imei, CODE);
    }

    @Test
    public void tabletIsRegisteredWithItsTypedImeiAndCodeAndGetsAGuest() throws Exception {
        AddTabletActivity add = openAddTablet();
        View profile = step(add).getView();
        type(profile, R.id.firstNameEditText, "Tia");
        type(profile, R.id.lastNameEditText, "Lee");
        // Picks list position 2 in the gender dialog, which the registered device later shows as
        // profileType 2.
        profile.findViewById(R.id.genderEditText).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        profile.findViewById(R.id.nextButton).performClick();
        waitFor(() -> step(add) instanceof AddTabletQrScanFragment);
        // Skips the camera and goes to typing the IMEI.
        step(add).getView().findViewById(R.id.btnEnterManually).performClick();
        waitFor(() -> step(add) instanceof InputImeiFragment);
        type(step(add).getView(), R.id.codeEditText, imei);
        step(add).getView().findViewById(R.id.continueButton).performClick();

        enterCode(add, "AB12", "CD34");
        waitFor(() -> step(add) instanceof AskAddGuestFragment);
        // AskAddGuestFragment receives the new device's id as its "deviceId" argument.
        int id = step(add).requireArguments().getInt("deviceId");
        JsonObject device = store.devices().device(id);
        assertEquals(imei, device.get("imei").getAsString());
        assertEquals(CODE, device.get("activationCode").getAsString());
        assertEquals("Tia", device.get("firstName").getAsString());
        assertEquals(2, device.get("profileType").getAsInt());

        step(add).getView().findViewById(R.id.yesButton).performClick();
        View guest = guestForm(add);
        type(guest, R.id.firstNameEditText, "Gina");
        type(guest, R.id.mobile_phone, "2015550199");
        type(guest, R.id.emailEditText, "gina@example.com");
        guest.findViewById(R.id.saveButton).performClick();

        Intent map = awaitStarted(add, MapActivity.class);
        assertEquals(id, map.getIntExtra("DeviceAdded", 0));
        List<JsonObject> contacts = store.contactData().contacts(String.valueOf(owner));
        assertEquals(1, contacts.size());
        // The ten typed digits are saved with "+1" in front, as "+12015550199".
        assertEquals("+12015550199", contacts.get(0).get("phone").getAsString());
        assertEquals(id, contacts.get(0).getAsJsonArray("devices").get(0).getAsInt());
    }

    @Test
    public void scannedQrGivesTheImeiAndAWrongCodeIsRefused() throws Exception {
        // This IMEI also has a code registered, so the failure below can only come from the wrong
        // code.
        store.devices().activationCode(SCANNED_IMEI, CODE);
        AddTabletActivity add = openAddTablet();
        // The profile is left empty, and Next still leads to the scan step.
        step(add).getView().findViewById(R.id.nextButton).performClick();
        waitFor(() -> step(add) instanceof AddTabletQrScanFragment);
        Fragment scan = step(add);
        // Asking with the fragment as owner returns the view model that the fragment itself
        // observes.
        AddTabletQrScanViewModel scanned = new ViewModelProvider(scan).get(AddTabletQrScanViewModel.class);
        // The frames the camera would hand the fragment's analyzer, decoded by the app's analyzer.
        BarcodeAnalyzer analyzer = new BarcodeAnalyzer(text -> {
            // Posting to the fragment's view runs handleQrResult on the main thread; Unit.INSTANCE
            // satisfies the Kotlin function type.
            scan.getView().post(() -> scanned.handleQrResult(text));
            return Unit.INSTANCE;
        });
        // Neither plain "IMEI ..." text nor JSON without an "imei" key moves the flow on: after
        // idling, the scan fragment is still the same instance.
        analyzer.analyze(frame("IMEI " + SCANNED_IMEI));
        analyzer.analyze(frame("{\"serial\":\"T-1\"}"));
        TestSession.idle();
        assertSame(scan, step(add));
        // JSON with an "imei" key leads to the activation-code step, which enterCode waits for.
        analyzer.analyze(frame("{\"imei\":\"" + SCANNED_IMEI + "\"}"));

        // "AB12" + "CD99" makes "AB12CD99", which is not the registered code.
        enterCode(add, "AB12", "CD99");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // A refused code shows this generic toast. The code step stays, the progress dialog is
        // gone and no device is registered.
        assertEquals("An error occurred, please try again later.", ShadowToast.getTextOfLatestToast());
        assertTrue(step(add) instanceof InputActivationCodeFragment);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(store.devices().hasImei(SCANNED_IMEI));
    }

    @Test
    public void guestWithAnInvalidPhoneIsNotSaved() throws Exception {
        AddTabletActivity add = Robolectric.buildActivity(AddTabletActivity.class).setup().get();
        // The guest form is shown directly for device id 7, without going through the flow.
        add.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, AddGuestFragment.Companion.newInstance(7)).commit();
        View guest = guestForm(add);
        type(guest, R.id.firstNameEditText, "Gina");
        // Three digits fail the form's phone check, so saving stops at a field error.
        type(guest, R.id.mobile_phone, "555");
        guest.findViewById(R.id.saveButton).performClick();
        waitFor(() -> ((EditText) guest.findViewById(R.id.mobile_phone)).getError() != null);

        assertEquals(add.getString(R.string.invalid_phone_number), ((EditText) guest.findViewById(R.id.mobile_phone)).getError().toString());
        assertTrue(step(add) instanceof AddGuestFragment);
        // Nothing reaches the server, so the owner still has no contacts.
        assertTrue(store.contactData().contacts(String.valueOf(owner)).isEmpty());
    }

    /** From the launcher to the map with no device, its add button, then "a tablet". */
    private static AddTabletActivity openAddTablet() throws Exception {
        // Same path as the watch flow, except the dialog's tablet entry starts AddTabletActivity.
        Activity map = StartTest.launch();
        View addButton = map.findViewById(R.id.add_watch_setup_button);
        waitFor(addButton::isShown);
        addButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_device_type_tablet).performClick();
        Intent intent = awaitStarted(map, AddTabletActivity.class);
        return Robolectric.buildActivity(AddTabletActivity.class, intent).setup().get();
    }

    private static void enterCode(FragmentActivity add, String first, String second) {
        // Waits for the code step first, since it opens only after the IMEI has been handled.
        waitFor(() -> step(add) instanceof InputActivationCodeFragment);
        type(step(add).getView(), R.id.code_first_part, first);
        type(step(add).getView(), R.id.code_second_part, second);
        step(add).getView().findViewById(R.id.nextButton).performClick();
    }

    /** The guest form once its country list has come. */
    private static View guestForm(FragmentActivity add) {
        // The country list arrives over time, so the wait covers the spinner's adapter as well as
        // the fragment.
        waitFor(() -> step(add) instanceof AddGuestFragment
                && ((Spinner) step(add).getView().findViewById(R.id.country_codes)).getAdapter() != null);
        return step(add).getView();
    }

    private static Fragment step(FragmentActivity activity) {
        // Tablet steps live in fragment_container, not in the watch flow's contentFragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void type(View screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** A camera frame (its luminance plane) showing a QR code of text. */
    private static ImageProxy frame(String text) throws Exception {
        // A 240 by 240 module matrix, one cell per pixel.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        ByteBuffer luminance = ByteBuffer.allocate(240 * 240);
        for (int i = 0; i < 240 * 240; i++) {
            // Row-major order: pixel i sits at x = i % 240 and y = i / 240, so i = 241 is (1, 1).
            // Dark cells become 0 and light cells become 255.
            luminance.put(i, qr.get(i % 240, i / 240) ? 0 : (byte) 255);
        }
        Object plane = Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[] {ImageProxy.PlaneProxy.class},
                (proxy, method, args) -> method.getName().equals("getBuffer") ? luminance : method.getName().equals("getRowStride") ? 240 : 1);
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[] {ImageProxy.class},
                (proxy, method, args) -> switch (method.getName()) {
                    case "getPlanes" -> new ImageProxy.PlaneProxy[] {(ImageProxy.PlaneProxy) plane};
                    case "getWidth", "getHeight" -> 240;
                    default -> null;
                });
    }
}
