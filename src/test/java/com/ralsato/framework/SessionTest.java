/*
 * Tests the app's HTTP client session rules end to end under Robolectric, against a StubServer
 * whose account store the tests change directly. Each session test registers a fresh account in
 * the store and signs it in through the app's AccountService. It then expires or revokes the token
 * on the server side before calling an app service, and checks both the app's SecureSessionManager
 * and the store. Every asynchronous call goes through await, which pumps the main looper so that
 * items observed on the main thread arrive. The date test calls the serializer directly and needs
 * no server.
 */
package com.ralsato.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.ralsato.RalsaToApplication;
import com.ralsato.framework.api.model.BaseResponse;
import com.ralsato.framework.di.ApiModule;
import com.ralsato.framework.manager.SecureSessionManager;
import com.ralsato.framework.model.Session;
import com.ralsato.framework.model.user.User;
import com.ralsato.stub.server.Accounts;
import com.ralsato.stub.server.StubServer;
import com.ralsato.ui.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import retrofit2.HttpException;

/** The session rules of the framework's HTTP client, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static final String PASSWORD = "Secret#1";

    /**
     * Set once in startServer, so register and the assertions can read and change server-side
     * account state.
     */
    private static Accounts accounts;

    @BeforeClass
    public static void startServer() throws Exception {
        accounts = StubServer.start(StubServer.DEFAULT_PORT).store().accounts();
    }

    @Test
    public void refusedAccessTokenIsRefreshedAndTheRequestRetriedOnce() throws Exception {
        String email = signIn();
        String expired = session().current().getAccessToken();
        // Only the server's record of the token changes; the app still holds it, so the next call
        // is sent with it.
        accounts.expire(expired);

        Object user = await(RalsaToApplication.getServiceComponent().getUserService().getUserV2());

        assertTrue(String.valueOf(user), user instanceof User);
        assertEquals(email, ((User) user).getEmail());
        // The session must now hold a new token, and the server must map that token back to the
        // same account, which shows the retried call used it.
        assertNotEquals(expired, session().current().getAccessToken());
        assertEquals(email, accounts.signedIn("Bearer " + session().current().getAccessToken()).email());
    }

    @Test
    public void refusedRefreshEndsTheSessionAndOpensWelcome() throws Exception {
        signIn();
        // After a revoke the test expects the error to reach the caller, the stored access token
        // to be cleared and WelcomeActivity to be started.
        accounts.revoke(session().current().getAccessToken());

        Object result = await(RalsaToApplication.getServiceComponent().getUserService().getUserV2());

        // await hands back the error object itself, so the cast to HttpException also checks that
        // the call failed.
        assertEquals(401, ((HttpException) result).code());
        assertNull(session().current().getAccessToken());
        Intent started = shadowOf(RalsaToApplication.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void refusedSignInCarriesTheServerMessage() throws Exception {
        String email = register();

        // The refused sign-in arrives as an item rather than an error, so the server's message can
        // be read from the response.
        Object response = await(RalsaToApplication.getServiceComponent().getAccountService().login(1, email, "Wrong#1", "1"));

        assertFalse(((BaseResponse<?>) response).isSuccessful());
        assertEquals(Accounts.WRONG_CREDENTIALS, ((BaseResponse<?>) response).getMessage());
    }

    @Test
    public void datesAreSentAsTheirUnixSecond() {
        // 1_765_800_123_456 ms divided by 1000 drops the trailing 456 ms and leaves 1_765_800_123
        // seconds; the context argument is passed as null.
        JsonElement sent = new ApiModule.DateToTimestampSerializer().serialize(new Date(1_765_800_123_456L), Date.class, null);

        assertEquals(1_765_800_123L, sent.getAsLong());
    }

    private static SecureSessionManager session() {
        return RalsaToApplication.getApplication().getSessionManager();
    }

    private static String register() {
        // A random UUID keeps each email unique, because one server store serves every test in the
        // class.
        String email = "parent-" + UUID.randomUUID() + "@example.com";
        accounts.register(email, PASSWORD, "Pat", "Doe", "+15550100");
        return email;
    }

    /** A new account, signed in through the app. */
    private static String signIn() throws Exception {
        String email = register();
        @SuppressWarnings("unchecked")
        BaseResponse<Session> response = (BaseResponse<Session>) await(
                RalsaToApplication.getServiceComponent().getAccountService().login(1, email, PASSWORD, "1"));
        // The returned Session is handed to the manager explicitly, so later calls carry its
        // tokens.
        session().start(response.getData());
        return email;
    }

    /** The first item, or the error, that the observable gives on the main thread. */
    private static Object await(Observable<?> observable) throws InterruptedException {
        // Success and error land in the same reference, so callers tell them apart by type.
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        // At most 200 rounds of 25 ms, about five seconds, each idling the main looper; if nothing
        // arrives, null is returned instead of failing here.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }
}
