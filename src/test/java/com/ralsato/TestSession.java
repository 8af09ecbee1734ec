/*
 * Holds the helpers that the screen tests share. They sign a fresh account in directly against the
 * store of StubServer, step the main looper, poll for a condition, and click and read text views.
 * Callers use signIn before launching the app, so that the app starts with a session and a user
 * already set.
 */
package com.ralsato;

import com.google.gson.Gson;
import com.ralsato.framework.model.Session;
import com.ralsato.framework.model.user.User;
import com.ralsato.stub.server.Accounts;
import com.ralsato.stub.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test help: a user of the stand-in, with the app signed in as that user. */
public final class TestSession {

    public static final String PASSWORD = "Secret1!";

    private TestSession() {
    }

    /** Registers a user (name must be new to the stand-in), starts the app's session and sets its user; gives the user's id. */
    public static int signIn(String name) throws IOException {
        Accounts accounts = StubServer.start(StubServer.DEFAULT_PORT).store().accounts();
        // The address is built from the name, so a reused name collides with an account that is
        // already registered. The id of the returned record becomes the user id.
        int id = accounts.register(name + "@example.com", PASSWORD, name, "Parent", "5550100").id;
        Gson gson = new Gson();
        // The store's sign-in result is written to JSON and read back as the app's Session, so the
        // two types only need to match in field names.
        RalsaToApplication.getApplication().getSessionManager().start(gson.fromJson(gson.toJson(accounts.signIn(name + "@example.com", PASSWORD)), Session.class));
        // The name goes into the JSON text as it is, so it must not contain a quote or a
        // backslash.
        RalsaToApplication.getApplication().getSessionManager().setUser(gson.fromJson(
                "{\"id\":" + id + ",\"firstName\":\"" + name + "\",\"lastName\":\"Parent\",\"email\":\"" + name + "@example.com\"}", User.class));
        return id;
    }

    /** Runs what is due on the main thread, the clock a frame on. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main thread until the condition holds, for about six seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        // Runs 300 rounds, each moving the looper clock 20 ms and sleeping 20 ms of real time. The
        // condition is tested after every idle, so even a condition that already holds first sees
        // one idle.
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being dropped.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Timed out");
    }

    /** Clicks the activity's view of that id and runs what is due. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        // Throws if there is no view with that id or if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
