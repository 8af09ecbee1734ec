/*
 * Sends every entitlement request through one private helper that takes flat name-value pairs, so
 * the four public calls differ only in the query parameters they send. The helper runs the
 * blocking OkHttp call in a Single on the io scheduler, treats any non-2xx status as an
 * IOException, and hands either the body text or an error message to the listener on the main
 * thread. Nothing is stored between calls: callers pass the token from getAuthToken's reply into
 * the later calls themselves.
 */
package com.ralsato.framework.service;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

/**
 * Calls the mobile operator's entitlement server (GSMA TS.43, ODSA for a companion watch) at the
 * URLs the screens pass. Each call is an HTTP GET with the TS.43 query parameters; the XML body
 * reaches the listener on the main thread. The carrier gets its own client: neither the app's
 * bearer token nor its body logging (the entitlement token) go to it.
 */
@Singleton
public class AttService {
    private static final String TAG = "AttService";
    private static final String XML = "text/vnd.wap.connectivity-xml";

    /**
     * Called on the main thread, one of the two per request.
     */
    public interface HttpResponseListener {
        void onSuccess(String response);

        void onFailed(String error);
    }

    /**
     * One plain client with no interceptors, shared by every request of this singleton, so all
     * calls reuse its connection pool.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Inject
    public AttService() {
    }

    /** The first request of a terminal: no token yet, the server hands one out. */
    public void getAuthToken(String url, String terminalId, String app, String entitlementVersion,
                             String vers, HttpResponseListener listener) {
        get(listener, url, "terminal_id", terminalId, "app", app,
                "entitlement_version", entitlementVersion, "vers", vers);
    }

    /**
     * imei is sent as companion_terminal_id, next to the phone's own terminal_id.
     */
    public void CheckEligibility(String url, String terminalId, String token, String vendor,
                                 String model, String swVersion, String entitlementVersion,
                                 String app, String operation, String imei, String vers,
                                 HttpResponseListener listener) {
        get(listener, url, "terminal_id", terminalId, "token", token, "terminal_vendor", vendor,
                "terminal_model", model, "terminal_sw_version", swVersion,
                "entitlement_version", entitlementVersion, "app", app, "operation", operation,
                "companion_terminal_id", imei, "vers", vers);
    }

    public void manageSubscription(String url, String terminalId, String app,
                                   String entitlementVersion, String vers, String token,
                                   String operation, String imei, String companionTerminalService,
                                   String operationType, String eid,
                                   HttpResponseListener listener) {
        get(listener, url, "terminal_id", terminalId, "app", app,
                "entitlement_version", entitlementVersion, "vers", vers, "token", token,
                "operation", operation, "companion_terminal_id", imei,
                "companion_terminal_service", companionTerminalService,
                "operation_type", operationType, "companion_terminal_eid", eid);
    }

    /**
     * The only call that fixes the operation itself, as AcquireConfiguration, instead of taking it
     * from the caller.
     */
    public void acquireConfiguration(String url, String app, String eid, String entitlementVersion,
                                     String vers, String token, String terminalId,
                                     HttpResponseListener listener) {
        get(listener, url, "app", app, "companion_terminal_eid", eid,
                "entitlement_version", entitlementVersion, "vers", vers, "token", token,
                "terminal_id", terminalId, "operation", "AcquireConfiguration");
    }

    /** nameValues: query parameter names and values in turn; a null value is sent as a bare name. */
    private void get(HttpResponseListener listener, String url, String... nameValues) {
        // The chain is subscribed right here, so calling get() starts the request at once; the
        // returned Disposable is not kept.
        Single.fromCallable(() -> {
                    // A malformed url makes HttpUrl.get throw IllegalArgumentException, which
                    // fromCallable routes to onFailed.
                    HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
                    // Names and values alternate, so pairs are read two at a time: ("app", "x",
                    // "vers", "2") gives app=x&vers=2. An odd count throws
                    // ArrayIndexOutOfBoundsException on the last name, which also ends in
                    // onFailed.
                    for (int i = 0; i < nameValues.length; i += 2) {
                        builder.addQueryParameter(nameValues[i], nameValues[i + 1]);
                    }
                    Request request = new Request.Builder().url(builder.build())
                            .header("Accept", XML).build();
                    // try-with-resources closes the response and its body on every path, including
                    // the status error thrown below.
                    try (Response response = client.newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            // The message onFailed receives looks like "HTTP 403 Forbidden".
                            throw new IOException("HTTP " + response.code() + " " + response.message());
                        }
                        return response.body().string();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, e -> {
                    Timber.tag(TAG).e(e, "Entitlement request failed");
                    // Uses the exception's message and falls back to toString() when there is
                    // none, so onFailed is not passed null.
                    listener.onFailed(e.getMessage() != null ? e.getMessage() : e.toString());
                });
    }
}
