/*
 * Tests TokkService and MessageCenterService message handling against a StubServer message store.
 * Each test signs in a fresh user, seeds contacts and messages straight into the store, sends
 * further messages through the service, and reads threads and counts back. The count test also
 * checks that getNewEventsCount writes its value into the app preferences, and that reading one
 * device's messages lowers it.
 */
package com.ralsato.framework.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralsato.RalsaToApplication;
import com.ralsato.TestSession;
import com.ralsato.framework.model.tokk.ChatWrapper;
import com.ralsato.framework.model.tokk.MessagesDetails;
import com.ralsato.stub.server.Messages;
import com.ralsato.stub.server.StubServer;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * Seeded directly with contacts and with messages from other senders.
     */
    private static Messages store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = StubServer.start(StubServer.DEFAULT_PORT).store().messages();
    }

    /** Registers a user on the stand-in; gives the id it knows the user by. */
    private static int register(String name) throws Exception {
        // start is called again with the default port to reach the store; id is the user id the
        // store assigned.
        return StubServer.start(StubServer.DEFAULT_PORT).store().accounts().register(name + "@example.com", "Secret1!", name, "Parent", "5550100").id;
    }


    private static <T> T await(Observable<T> observable) throws InterruptedException {
        List<T> results = new ArrayList<>();
        // No error handler is given; if nothing arrives within 200 rounds of 20 ms, get(0) throws
        // IndexOutOfBoundsException.
        observable.subscribe(results::add);
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.get(0);
    }

    @Test
    public void legacyThreadListsNewestFirst() throws Exception {
        TestSession.signIn("legacy-thread");
        TokkService tokk = RalsaToApplication.getServiceComponent().getTokkService();
        // The wrapper picks the chat that sendMessage and fetchMessagesFromThread act on, so it is
        // set before either.
        tokk.setChatWrapper(new ChatWrapper(2, 9001, "Watch"));
        await(tokk.sendMessage(1, "first"));
        await(tokk.sendMessage(1, "second"));

        List<String> texts = new ArrayList<>();
        for (MessagesDetails.Message message : await(tokk.fetchMessagesFromThread()).messageList) {
            texts.add(message.getData());
        }
        // "first" was sent before "second", so newest first means "second" leads.
        assertEquals(List.of("second", "first"), texts);
    }

    @Test
    public void newEventsAreUnreadMessagesFromOthers() throws Exception {
        int me = TestSession.signIn("new-events");
        store.addContact(me, 9002, "Watch", 2);
        store.post(9002, 2, "device", 9002, 1, "from the watch");
        store.post(register("another-parent"), 1, "user", me, 1, "from another parent");
        TokkService tokk = RalsaToApplication.getServiceComponent().getTokkService();
        MessageCenterService center = RalsaToApplication.getServiceComponent().getMessageCenterService();
        // The user's own message goes through the service and must not count as new.
        await(tokk.sendMessageToDevice(9002, new MessagesDetails.Message(1, "my own")));

        // The watch's message plus the other parent's message make 2.
        assertEquals(2, (int) await(center.getNewEventsCount()));
        assertEquals(2, RalsaToApplication.getApplication().getAppPrefsManager().getLastNotificationsCounter());

        // Reading the watch's messages leaves only the other parent's message unread.
        await(tokk.fetchMessageFromDevice(9002));
        assertEquals(1, (int) await(center.getNewEventsCount()));
    }
}
