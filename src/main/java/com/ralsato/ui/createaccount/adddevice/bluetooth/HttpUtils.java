/*
 * Sends JSON HTTP requests through OkHttp and reports each outcome to one HttpResponseListener.
 * callHttpRequest adds a scheme, picks the method from an HttpControlPoint and queues the call. It
 * reports 200 and 204 as success and any other status or I/O failure as a failure. The client is
 * built once per instance, trusts only a CA certificate read from the app's assets, and sends
 * every call through RetryInterceptor. Instances normally come from the double-checked singleton
 * in getInstance.
 */
package com.ralsato.ui.createaccount.adddevice.bluetooth;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import timber.log.Timber;

public class HttpUtils {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile HttpUtils instance;

    public static final String KID_SMART_TEST_SMDP_1 = "1$ggckoem.prod.ondemandconnectivity.com$A3E8C9E0753CF8A0E1BDC7B0C09CBAC8EE9D2761266154FC48C86DA78D93F662";
    public static final String KID_SMART_TEST_SMDP_2 = "1$ggckoem.prod.ondemandconnectivity.com$4F36140E38EA668F260062D995DB65F21FC1A6AB784540366480D8CBAC71E05A";
    public static final String THALES = "1$thales1-livelab.prod.ondemandconnectivity.com$0E16D1CC09B81316315CB24E88EB58D7FD0A34118E6F6EEB594CCC73EBE854D2";
    public static final String ATT = "1$cust-001-v4-prod-atl2.gdsb.net";
    /**
     * callHttpRequest adds only the scheme, so the host and any of these path pieces must already
     * be joined into its url argument.
     */
    public static final String PATH_PREFIX = "/gsma/rsp2/es9plus";
    public static final String PATH_AUTHENTICATE_CLIENT = "/authenticateClient";
    public static final String PATH_GET_BOUND_PROFILE_PACKAGE = "/getBoundProfilePackage";
    public static final String PATH_CANCEL_SESSION = "/cancelSession";
    public static final String PATH_HANDLE_NOTIFICATION = "/handleNotification";
    public static final String PATH_INITIATE_AUTHENTICATION = "/initiateAuthentication";
    public static final String HTTPS = "https://";
    /**
     * callHttpRequest treats only 200 and 204 as success; any other status, these included,
     * reaches onFailed with the code in its text.
     */
    public static final int CODE_OK = 200;
    public static final int CODE_NO_CONTENT = 204;
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_SERVER_ERROR = 500;
    public static final String HEADER_CONNECTION = "connection";
    public static final String HEADER_PROXY_CONNECTION = "proxy-connection";
    public static final String HEADER_PROTOCOL = "X-Admin-Protocol";
    public static final String HEADER_USERAGENT = "User-Agent";
    public static final String HEADER_VALUE_KEEP_ALIVE = "Keep-Alive";
    public static final String HEADER_VALUE_USERAGENT = "gsma-rsp-lpad";
    public static final String HEADER_VALUE_PROTOCOL = "gsma/rsp/v2.3.0";
    public static final String CONTENT_TYPE_JSON = "application/json";
    /**
     * Built once in the constructor and shared by every request; it is null if
     * getHttpClientWithCertificate caught an exception.
     */
    private final OkHttpClient httpClient;
    /**
     * Receives the result of every request from this instance; callbacks arrive on OkHttp's
     * background threads, not the main thread.
     */
    private HttpResponseListener mHttpResponseListener;
    private RetryInterceptor retryInterceptor;

    public interface HttpResponseListener {
        void onSuccess(String message, int httpCode);

        void onFailed(String error);
    }

    /**
     * Only the first call constructs the instance. Later calls return it and ignore their listener
     * and context, so the first listener receives every callback from the shared instance.
     */
    public static HttpUtils getInstance(HttpResponseListener listener, Context context) {

        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils(listener, context);
                }
            }
        }
        return instance;
    }

    public HttpUtils(HttpResponseListener listener, Context context) {
        mHttpResponseListener = listener;



        // Created before the client because getHttpClientWithCertificate adds this field to the
        // builder; swapping the two lines would hand the builder a null interceptor.
        retryInterceptor = new RetryInterceptor();
        httpClient = getHttpClientWithCertificate(context);

    }

    private HttpUtils(HttpResponseListener listener) {
        mHttpResponseListener = listener;



        retryInterceptor = new RetryInterceptor();
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(retryInterceptor)
                .build();

    }

    /**
     * Returns as soon as the call is queued, and the outcome arrives later through
     * mHttpResponseListener. The url must omit the scheme; a string that still fails to parse
     * throws MalformedURLException before anything is sent.
     */
    public void callHttpRequest(String url, String header, String bodyRequest, HttpControlPoint httpControlPoint) throws MalformedURLException {

        if (httpControlPoint.isHttps()) {
            url = HTTPS + url;
        } else {
            url = "http://" + url;
        }

        URL httpUrl = new URL(url);
        MediaType mediaType = MediaType.parse(CONTENT_TYPE_JSON);
        RequestBody formBody = RequestBody.create(bodyRequest, mediaType);
        Headers headers = HeadersConverter.stringToHeaders(header);
        Request.Builder request = new Request.Builder().url(httpUrl.toString()).headers(headers);

        // Checks run in this order, so a control point that reports both POST and PUT is sent as
        // POST. If none match, the builder keeps OkHttp's default GET.
        if (httpControlPoint.isPost()) {
            request.post(formBody);
        } else if (httpControlPoint.isPut()) {
            request.put(formBody);
        } else if (httpControlPoint.isDelete()) {
            request.delete(formBody);
        } else if (httpControlPoint.isGet()) {
            request.get();
        }

        Timber.tag("HttpUtils").d("callHttpRequest: START");

        httpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                mHttpResponseListener.onFailed(error.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                int responseCode = response.code();

                switch (responseCode) {
                    case CODE_OK:
                        // A 200 response with no body produces neither callback.
                        if (response.body() != null) {
                            mHttpResponseListener.onSuccess(response.body().string(), responseCode);
                        }
                        break;
                    // 204 carries no body, so success is reported with an empty string.
                    case CODE_NO_CONTENT:
                        mHttpResponseListener.onSuccess("", responseCode);
                        break;
                    default:
                        mHttpResponseListener.onFailed("call::Unexpected status code" + response.code());
                }
            }
        });
    }

    private Headers getDefaultHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        headerBuilder.add(HEADER_CONNECTION, HEADER_VALUE_KEEP_ALIVE);
        headerBuilder.add(HEADER_PROXY_CONNECTION, HEADER_VALUE_KEEP_ALIVE);
        headerBuilder.add(HEADER_PROTOCOL, HEADER_VALUE_PROTOCOL);
        headerBuilder.add(HEADER_USERAGENT, HEADER_VALUE_USERAGENT);
        return headerBuilder.build();
    }

    private OkHttpClient getHttpClientWithoutCertificate() {
        return new OkHttpClient.Builder()
                .addInterceptor(retryInterceptor)
                .build();

    }

    /**
     * Builds an empty in-memory key store holding only the asset certificate. The trust managers
     * built from it replace the system CAs, so a server whose chain doesn't reach that root fails
     * the TLS handshake. Any exception while reading the asset or setting up TLS is printed and
     * the method returns null.
     */
    private OkHttpClient getHttpClientWithCertificate(Context context) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput;
            caInput = context.getAssets().open("Symantec_GSMA_RSPv2-Root-CI1.crt");

            X509Certificate ca;
            try {
                ca = (X509Certificate) cf.generateCertificate(caInput);
            } finally {
                caInput.close();
            }

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null arguments initializes an empty store, which then holds only the
            // entry added next.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
            builder.addInterceptor(retryInterceptor);
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagerFactory.getTrustManagers()[0]);
            return builder.build();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Allows up to MAX_RETRY_COUNT attempts in total when the chain throws an IOException,
     * sleeping one second after each failure. Any HTTP response, even 4xx or 5xx, ends the loop
     * and is returned untouched. Example: three IOExceptions in a row raise retryCount to 3 and
     * end the loop after about three seconds of sleep; the last exception is then rethrown.
     */
    private class RetryInterceptor implements Interceptor {
        private static final int MAX_RETRY_COUNT = 3;

        @Override
        public Response intercept(Chain chain) throws IOException {
            IOException exception = null;
            Response response = null;
            Request originalRequest = chain.request();
            // Retries are counted per request
            int retryCount = 0;

            while (response == null && retryCount < MAX_RETRY_COUNT) {
                try {
                    response = chain.proceed(originalRequest);
                } catch (IOException e) {
                    retryCount++;
                    exception = e;
                    try {
                        // Blocks the OkHttp thread running this call; an interrupt stops retrying
                        // early and the last IOException is thrown.
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        break;
                    }
                }
            }

            if (response == null && exception != null) {
                throw exception;
            }

            return response;
        }

    }
}
