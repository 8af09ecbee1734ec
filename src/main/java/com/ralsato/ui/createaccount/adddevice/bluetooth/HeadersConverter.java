/*
 * Parses header text relayed from the watch into OkHttp Headers, one header per line; null text
 * gives empty headers.
 */
package com.ralsato.ui.createaccount.adddevice.bluetooth;

import okhttp3.Headers;

/** The header text the watch writes for a relayed request: "Name: value" lines. */
public final class HeadersConverter {

    private HeadersConverter() {
    }

    public static Headers stringToHeaders(String text) {
        Headers.Builder headers = new Headers.Builder();
        if (text != null) {
            // Splits on LF or CRLF line ends.
            for (String line : text.split("\r?\n")) {
                // A name must come before the colon: blank lines and lines starting with ':' are
                // skipped, while "Content-Type: text/plain" is kept.
                if (line.indexOf(':') > 0) {
                    headers.add(line.trim());
                }
            }
        }
        return headers.build();
    }
}
