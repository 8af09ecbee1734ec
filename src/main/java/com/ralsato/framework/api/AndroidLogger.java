/*
 * Receives each line that OkHttp's logging interceptor emits and writes it to Timber at debug
 * level under the API tag. Debug builds log every line unchanged. Release builds take the first
 * branch whose substring test matches and mask the quoted values of password, Password,
 * accessToken and refreshToken keys.
 */
package com.ralsato.framework.api;

import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public class AndroidLogger implements HttpLoggingInterceptor.Logger {
    private static String TAG = "API";

    private final boolean mIsReleaseBuild;

    public AndroidLogger(boolean isReleaseBuild) {
        mIsReleaseBuild = isReleaseBuild;
    }

    @Override
    public void log(String message) {

        // In release builds, passwords, bearer headers and tokens are masked before logging.
        if (mIsReleaseBuild) {
            // A message with a password also has its other password key and its tokens masked.
            if (message.contains("password")) {
                // Each pattern needs the exact form key":" with no spaces and replaces the run of
                // non-quote characters after it, so {"password":"abc"} logs as
                // {"password":"*****"}.
                Timber.tag(TAG).d(message.
                        replaceAll("password\":\"([^\"]*)", "password\":\"*****")
                        .replaceAll("Password\":\"([^\"]*)", "Password\":\"*****")
                        .replaceAll("accessToken\":\"([^\"]*)", "accessToken\":\"*****")
                        .replaceAll("refreshToken\":\"([^\"]*)", "refreshToken\":\"*****"));
            } else if (message.contains("Password")) {
                Timber.tag(TAG).d(message.
                        replaceAll("Password\":\"([^\"]*)", "Password\":\"*****")
                        .replaceAll("accessToken\":\"([^\"]*)", "accessToken\":\"*****")
                        .replaceAll("refreshToken\":\"([^\"]*)", "refreshToken\":\"*****"));
            } else if (message.contains("Authorization: Bearer")) {
                // The whole line is replaced by fixed text, so no part of the token is logged.
                Timber.tag(TAG).d("Authorization: Bearer *****");
            }else if (message.contains("accessToken") || message.contains("refreshToken")) {
                Timber.tag(TAG).d(message.
                        replaceAll("accessToken\":\"([^\"]*)", "accessToken\":\"*****")
                        .replaceAll("refreshToken\":\"([^\"]*)", "refreshToken\":\"*****"));
            }
            else {
                // Lines with none of these keys, such as status lines and other headers, are
                // logged unchanged.
                Timber.tag(TAG).d(message);
            }
        } else {
            Timber.tag(TAG).d(message);
        }
    }
}
