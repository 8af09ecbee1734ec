/*
 * Tests DeviceService's in-memory device list against a StubServer whose device store the tests
 * fill directly. Each test signs in a fresh user through TestSession, adds devices and settings on
 * the server side, and then reads them back through the service. Plain list reads keep returning
 * the cached list, while the refresh flag or a request for settings over a list that lacks them
 * reaches the server again. await runs each observable to its first item by pumping the main
 * looper.
 */
package com.ralsato.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralsato.RalsaToApplication;
import com.ralsato.TestSession;
import com.ralsato.framework.model.Device;
import com.ralsato.stub.server.Devices;
import com.ralsato.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class DeviceServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The tests call start again with the same port to reach the store.
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    @Test
    public void deviceListIsCachedUntilRefreshed() throws Exception {
        // The signed-in user's id becomes the owner key for the server's device records.
        String owner = String.valueOf(TestSession.signIn("devices"));
        Devices server = StubServer.start(StubServer.DEFAULT_PORT).store().devices();
        DeviceService service = RalsaToApplication.getServiceComponent().getDeviceService();
        int ann = server.add(owner, named("Ann"));

        // The first fetch fills the cache, which getDeviceList then returns without a call.
        assertEquals(List.of(ann), ids(await(service.getDeviceListObservable(false))));
        assertEquals(List.of(ann), ids(service.getDeviceList()));

        // Another phone of the same account adds a device: the cache does not see it.
        int ben = server.add(owner, named("Ben"));
        server.settings(ben).addProperty("lostModeEnabled", true);
        assertEquals(List.of(ann), ids(await(service.getDeviceListObservable(false))));
        // The name lookup reads the cache too, so an id that is not in it gives an empty string.
        assertEquals("", service.getDeviceName(ben));

        // With the refresh flag true the list comes from the server again, settings included, and
        // it replaces the cache used by getDeviceList and getDeviceName.
        List<Device> refreshed = await(service.getDeviceListWithSettingsObservable(RalsaToApplication.getApplication(), true, true));
        assertEquals(List.of(ann, ben), ids(refreshed));
        assertTrue(refreshed.get(1).getSettings().isLostModeEnabled());
        assertEquals(List.of(ann, ben), ids(service.getDeviceList()));
        assertEquals("Ben", service.getDeviceName(ben));
    }

    @Test
    public void aCachedListIsFetchedAgainWhenItsSettingsAreAsked() throws Exception {
        String owner = String.valueOf(TestSession.signIn("settings"));
        Devices server = StubServer.start(StubServer.DEFAULT_PORT).store().devices();
        DeviceService service = RalsaToApplication.getServiceComponent().getDeviceService();
        int ann = server.add(owner, named("Ann"));
        server.settings(ann).addProperty("lostModeEnabled", true);

        // Fills the cache from a list call; the next call passes false as the refresh flag and
        // must still return settings, so the service has to fetch again.
        await(service.getDeviceListObservable(true));
        List<Device> withSettings = await(service.getDeviceListWithSettingsObservable(RalsaToApplication.getApplication(), false, true));
        assertTrue(withSettings.get(0).getSettings().isLostModeEnabled());
    }

    private static JsonObject named(String firstName) {
        JsonObject device = new JsonObject();
        device.addProperty("firstName", firstName);
        return device;
    }

    private static List<Integer> ids(List<Device> devices) {
        List<Integer> ids = new ArrayList<>();
        for (Device device : devices) {
            ids.add(device.getId());
        }
        return ids;
    }

    /** The first item, delivered on the main looper. */
    private static <T> T await(Observable<T> observable) throws InterruptedException {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        observable.subscribe(result::set, error::set);
        // At most 100 rounds of 50 ms; an error or a missing item fails the test instead of
        // returning null.
        for (int i = 0; i < 100 && result.get() == null && error.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(null, error.get());
        assertNotNull(result.get());
        return result.get();
    }
}
