// Stands in for the SM-DP+, the operator's eSIM profile server (GSMA SGP.22, ES9+), that a watch
// reaches through the phone's HTTP relay (ESimSetupManager, HttpUtils) to download the profile the
// carrier holds for its EID. It can't be had here. This is an HTTPS server (JDK HttpsServer) on
// 127.0.0.1 whose key and self-signed certificate are stubs/smdp/smdp.p12; the app trusts that
// certificate in place of the GSMA root CI (stubs/smdp/assets). It keeps a session per transaction
// through initiateAuthentication, authenticateClient, getBoundProfilePackage and
// handleNotification, binds the profile only for an EID whose profile the carrier stand-in holds
// at this SM-DP+'s address, and records the install that the notification reports. The signed
// ASN.1 of SGP.22 is not made: its Base64 fields carry "name=value;..." text.
package com.ralsato.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Smdp {

    private static final String PATH = "/gsma/rsp2/es9plus/";
    private static final Path KEY_STORE = Path.of("stubs/smdp/smdp.p12");
    private static final char[] KEY_STORE_PASSWORD = "stand-in".toCharArray();

    /** One download: the challenges, then the EID that authenticated and the profile bound for it. */
    private static final class Session {
        String step = "initiateAuthentication";
        String serverChallenge;
        String eid;
        String iccid;
    }

    private final Carrier carrier;
    private HttpsServer https;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> installed = new HashMap<>();
    private int profiles;

    Smdp(Carrier carrier) {
        this.carrier = carrier;
    }

    /**
     * Host and port, as a carrier's ProfileSmdpAddress names it. The server starts at the first
     * call, so that its TLS is the one in force when the app runs: under Robolectric, Conscrypt
     * comes first, and the JDK's own TLS then cannot start (its EC groups fail in Conscrypt).
     */
    public synchronized String address() {
        try {
            if (https == null) {
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(tls()));
                https.createContext(PATH, this::dispatch);
                https.start();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return "127.0.0.1:" + https.getAddress().getPort();
    }

    /** The ICCID of the profile the watch with this EID reported installed, or null. */
    public synchronized String installed(String eid) {
        return installed.get(eid);
    }

    synchronized void stop() {
        if (https != null) {
            https.stop(0);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        JsonObject request;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            request = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            request = new JsonObject();
        }
        JsonObject answer;
        synchronized (this) {
            answer = "POST".equals(exchange.getRequestMethod())
                    ? answer(exchange.getRequestURI().getPath().substring(PATH.length()), request)
                    : failed("8.1", "3.1"); // not a function of this interface
        }
        byte[] bytes = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("X-Admin-Protocol", "gsma/rsp/v2.2.0");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 204 : 200, answer == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The function's answer; null for "no content" (handleNotification). */
    private JsonObject answer(String function, JsonObject request) {
        if (function.equals("initiateAuthentication")) {
            return initiateAuthentication(request);
        }
        Session session = sessions.get(text(request, "transactionId"));
        if (function.equals("handleNotification")) {
            Map<String, String> notification = fields(text(request, "pendingNotification"));
            session = sessions.get(notification.get("transactionId"));
            if (session != null && "handleNotification".equals(session.step)
                    && session.iccid.equals(notification.get("iccid")) && "installed".equals(notification.get("result"))) {
                installed.put(session.eid, session.iccid);
                sessions.remove(notification.get("transactionId"));
            }
            return null; // ES9+ answers a notification with no content, whatever it says
        }
        if (session == null) {
            return failed("8.10.1", "3.9"); // unknown transaction
        }
        if (function.equals("cancelSession")) {
            sessions.remove(text(request, "transactionId"));
            return success(null);
        }
        if (!function.equals(session.step)) {
            return failed("8.10.1", "3.9"); // out of the session's order
        }
        return switch (function) {
            case "authenticateClient" -> authenticateClient(session, request);
            case "getBoundProfilePackage" -> getBoundProfilePackage(session, request);
            default -> failed("8.1", "3.1");
        };
    }

    private JsonObject initiateAuthentication(JsonObject request) {
        if (!address().equals(text(request, "smdpAddress"))) {
            return failed("8.8.1", "3.8"); // another SM-DP+'s address
        }
        if (text(request, "euiccChallenge") == null) {
            return failed("8.1", "2.1"); // mandatory element missing
        }
        Session session = new Session();
        String transactionId = HexFormat.of().formatHex(bytes(16)).toUpperCase();
        session.serverChallenge = Base64.getEncoder().encodeToString(bytes(16));
        session.step = "authenticateClient";
        sessions.put(transactionId, session);
        JsonObject answer = success(transactionId);
        // Unlike a real SM-DP+, which sends serverSignature1, serverCertificate and
        // euiccCiPKIdToBeUsed beside a signed serverSigned1, this stub sends only serverSigned1,
        // as unsigned Base64 text.
        answer.addProperty("serverSigned1", encode("transactionId", transactionId,
                "euiccChallenge", text(request, "euiccChallenge"), "serverAddress", address(),
                "serverChallenge", session.serverChallenge));
        return answer;
    }

    /** The eUICC answered the server's challenge; a profile is bound if the carrier holds one here for its EID. */
    private JsonObject authenticateClient(Session session, JsonObject request) {
        String transactionId = text(request, "transactionId");
        Map<String, String> response = fields(text(request, "authenticateServerResponse"));
        // Only the echoed transactionId and serverChallenge are compared. A real SM-DP+ also
        // verifies the eUICC's signature and its certificate chain up to a root CI before it goes
        // on.
        if (!transactionId.equals(response.get("transactionId"))
                || !session.serverChallenge.equals(response.get("serverChallenge"))) {
            return failed("8.1", "6.1"); // verification failed
        }
        String eid = response.get("eid");
        if (eid == null || !address().equals(carrier.profile(eid))) {
            return failed("8.2.6", "3.8"); // no profile for this eUICC
        }
        session.eid = eid;
        // The ICCID is made up from a counter at each bind, so a second download for the same EID
        // gets a new one. The answer carries only profileMetadata, without the smdpSigned2,
        // smdpSignature2 and smdpCertificate that a real authenticateClient returns.
        session.iccid = String.format("8901410%012d", ++profiles);
        session.step = "getBoundProfilePackage";
        JsonObject answer = success(transactionId);
        answer.addProperty("profileMetadata", encode("iccid", session.iccid, "serviceProviderName", "Carrier"));
        return answer;
    }

    private JsonObject getBoundProfilePackage(Session session, JsonObject request) {
        String transactionId = text(request, "transactionId");
        // Only the transactionId inside prepareDownloadResponse is checked. A real SM-DP+ verifies
        // euiccSignature2 and uses the eUICC's one-time public key to encrypt the package.
        if (!transactionId.equals(fields(text(request, "prepareDownloadResponse")).get("transactionId"))) {
            return failed("8.1", "6.1");
        }
        session.step = "handleNotification";
        JsonObject answer = success(transactionId);
        // The bound profile package here is Base64 text naming the transaction, EID and ICCID, not
        // an encrypted and bound profile.
        answer.addProperty("boundProfilePackage", encode("transactionId", transactionId, "eid", session.eid,
                "iccid", session.iccid));
        return answer;
    }

    private static JsonObject success(String transactionId) {
        JsonObject answer = header("Executed-Success");
        if (transactionId != null) {
            answer.addProperty("transactionId", transactionId);
        }
        return answer;
    }

    private static JsonObject failed(String subjectCode, String reasonCode) {
        JsonObject answer = header("Failed");
        JsonObject data = new JsonObject();
        data.addProperty("subjectCode", subjectCode);
        data.addProperty("reasonCode", reasonCode);
        answer.getAsJsonObject("header").getAsJsonObject("functionExecutionStatus").add("statusCodeData", data);
        return answer;
    }

    private static JsonObject header(String status) {
        JsonObject execution = new JsonObject();
        execution.addProperty("status", status);
        JsonObject header = new JsonObject();
        header.add("functionExecutionStatus", execution);
        JsonObject answer = new JsonObject();
        answer.add("header", header);
        return answer;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsString() : null;
    }

    /** Base64 of "name=value;..." (the stand-in's form of an SGP.22 ASN.1 structure). */
    public static String encode(String... namesAndValues) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            text.append(i == 0 ? "" : ";").append(namesAndValues[i]).append('=').append(namesAndValues[i + 1]);
        }
        return Base64.getEncoder().encodeToString(text.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The fields of what encode made; none if it isn't that. */
    public static Map<String, String> fields(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        try {
            for (String pair : new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8).split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        } catch (RuntimeException e) {
            fields.clear();
        }
        return fields;
    }

    private byte[] bytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD);
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, KEY_STORE_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(managers.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
