/*
 * Brings the app up the way a device launch would: it resolves the manifest's launcher intent,
 * resumes that activity and sets up the activity it starts in turn. launch is shared with other
 * test classes, and what it returns depends on session state. Without a session it returns the
 * welcome screen. The second test polls until the app's CountriesManager has been filled from
 * StubServer, then compares it with the server's own list.
 */
package com.ralsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralsato.framework.manager.CountriesManager;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start(StubServer.DEFAULT_PORT);
    }

    /**
     * Starts the manifest's launcher activity, then the activity it starts in turn. The permission that
     * a device grants at install time is granted first.
     */
    public static Activity launch() throws Exception {
        RalsaToApplication app = (RalsaToApplication) RuntimeEnvironment.getApplication();
        // The grant goes through the application's Robolectric shadow and happens before any
        // activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.HIDE_OVERLAY_WINDOWS);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resumed but never drawn: its splash screen is kept on screen for good, and each draw of it
        // asks for the next one.
        Activity main = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).create().start().resume().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        // With a session, MainActivity starts the map once the device list has come from the server.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(main).getNextStartedActivity();
        }
        // setup takes this second activity through create, start, resume and on to visible, unlike
        // the first one.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void launcherWithoutSessionShowsWelcome() throws Exception {
        Activity welcome = launch();

        assertTrue(welcome instanceof WelcomeActivity);
        assertTrue(welcome.findViewById(R.id.welcome_sign_in_button).isShown());
        assertTrue(welcome.findViewById(R.id.welcome_create_account_button).isShown());
        assertTrue(welcome.findViewById(R.id.welcome_demo_layout).isShown());
    }

    @Test
    public void countriesAreFetchedFromTheServerAtStart() throws Exception {
        CountriesManager countries = RalsaToApplication.getApplication().getCountriesManager();
        // Runs up to 100 rounds of 50 ms, about five seconds, and stops as soon as any country is
        // present.
        for (int i = 0; i < 100 && countries.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The store's own id for US is looked up, so the name check does not depend on how ids are
        // numbered.
        int us = StubServer.start(StubServer.DEFAULT_PORT).store().countryId("US");

        assertEquals(StubServer.start(StubServer.DEFAULT_PORT).store().countries().size(), countries.getCount());
        assertEquals("United States", countries.getCountryFromId(us).getName());
    }
}
