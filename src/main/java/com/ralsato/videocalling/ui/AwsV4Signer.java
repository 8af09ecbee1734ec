/*
 * Sorts and encodes uri's query plus the X-Amz fields into the canonical query, which is hashed
 * inside the canonical request. That hash is signed with a key derived from secretKey and the
 * scope, and the URL is returned on wssUri's scheme and host with the signature last. One time
 * string feeds the date field, the scope and the key.
 */
package com.ralsato.videocalling.ui;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Presigns a signalling endpoint (AWS Signature Version 4 in the query string, service kinesisvideo). */
public final class AwsV4Signer {
    private static final String ALGORITHM = "AWS4-HMAC-SHA256";
    private static final String SERVICE = "kinesisvideo";

    private AwsV4Signer() {
    }

    /** uri with its query parameters; wssUri gives the host signed for; null if signing fails. */
    public static URI sign(URI uri, String accessKey, String secretKey, String sessionToken, URI wssUri, String region) {
        try {
            // UTC in basic format, with Locale.US keeping the digits ASCII; the first eight
            // characters are the yyyyMMdd date used in the scope and the key.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String time = format.format(new Date());
            String scope = time.substring(0, 8) + "/" + region + "/" + SERVICE + "/aws4_request";
            // The port appears only when given explicitly. This same string is signed as the host
            // header and used in the returned URL, so the two always agree.
            String host = wssUri.getHost() + (wssUri.getPort() == -1 ? "" : ":" + wssUri.getPort());
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();

            // TreeMap keeps the names sorted, the order the canonical query needs.
            Map<String, String> query = new TreeMap<>();
            if (uri.getRawQuery() != null) {
                // Values are decoded here and encoded once below, so none ends up encoded twice. A
                // repeated name keeps its last value, and a name without "=" gets an empty one.
                for (String pair : uri.getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            query.put("X-Amz-Algorithm", ALGORITHM);
            query.put("X-Amz-Credential", accessKey + "/" + scope);
            query.put("X-Amz-Date", time);
            query.put("X-Amz-Expires", "299");
            query.put("X-Amz-SignedHeaders", "host");
            if (sessionToken != null && !sessionToken.isEmpty()) {
                query.put("X-Amz-Security-Token", sessionToken);
            }
            StringJoiner canonicalQuery = new StringJoiner("&");
            query.forEach((k, v) -> canonicalQuery.add(encode(k) + "=" + encode(v)));

            // Holds the method, path and query, the host header line with its trailing blank line,
            // the signed-header list, and the hash of an empty body.
            String canonicalRequest = "GET\n" + path + "\n" + canonicalQuery + "\nhost:" + host + "\n\nhost\n" + hex(sha256(""));
            String stringToSign = ALGORITHM + "\n" + time + "\n" + scope + "\n" + hex(sha256(canonicalRequest));
            byte[] key = ("AWS4" + secretKey).getBytes(StandardCharsets.UTF_8);
            // Each HMAC takes the previous result as its key: first the date, then region, service
            // and the terminator.
            for (String part : new String[] {time.substring(0, 8), region, SERVICE, "aws4_request"}) {
                key = hmac(key, part);
            }
            // The signature sits outside the sorted query because it can't sign itself.
            return URI.create(wssUri.getScheme() + "://" + host + path + "?" + canonicalQuery
                    + "&X-Amz-Signature=" + hex(hmac(key, stringToSign)));
        } catch (Exception e) {
            return null;
        }
    }

    private static String encode(String s) {
        try {
            // Turns form encoding into the percent encoding the signature expects: "a b*~" becomes
            // "a%20b%2A~".
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sha256(String s) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] hmac(byte[] key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Two lowercase hex digits per byte; a negative byte such as -1 prints as ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
