package com.ralsato.stub.server;

import static com.ralsato.stub.server.StubServer.error;
import static com.ralsato.stub.server.StubServer.ok;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The paths of AccountApi and UserApi that the app reaches: sign-up and sign-in, sessions, profile, password, preferences, feedback. */
final class AccountRoutes {

    /** Answers one request of a signed-in user. */
    private interface SignedInHandler {
        StubServer.Reply handle(StubServer.Call call, Accounts.Account account) throws IOException;
    }

    private AccountRoutes() {
    }

    static void register(StubServer server) {
        Accounts accounts = server.store().accounts();

        server.route("POST", "/v2/user/register", call -> {
            JsonObject request = call.body(JsonObject.class);
            if (Accounts.string(request, "email") == null || Accounts.string(request, "password") == null) {
                return error(400, "Email and password are required");
            }
            return accounts.register(request) == null ? error(409, "This email is already registered") : ok(null);
        });
        server.route("POST", "/v2/user/emailVerification", call -> {
            JsonObject request = call.body(JsonObject.class);
            if (accounts.find(Accounts.string(request, "email")) == null) {
                return error(404, "No account with this email");
            }
            accounts.addEmailVerification(request);
            return ok(null);
        });
        server.route("POST", "/v2/token", call -> {
            JsonObject request = call.body(JsonObject.class);
            Accounts.Tokens tokens = accounts.signIn(Accounts.string(request, "email"), Accounts.string(request, "password"));
            return tokens == null ? error(400, Accounts.WRONG_CREDENTIALS) : ok(tokens);
        });
        // Never 401: the app's refresh would then refresh again.
        server.route("POST", "/v2/token/refresh", call -> {
            Accounts.Tokens tokens = accounts.refresh(Accounts.string(call.body(JsonObject.class), "refreshToken"));
            return tokens == null ? error(400, "Unknown refresh token") : ok(tokens);
        });
        server.route("POST", "/v2/logout", signedIn(accounts, (call, account) -> {
            accounts.revoke(call.exchange().getRequestHeaders().getFirst("Authorization").replaceFirst("^Bearer ", ""));
            return ok(null);
        }));
        server.route("GET", "/v2/user/profile", signedIn(accounts, (call, account) -> ok(accounts.profile(account))));
        server.route("PUT", "/v2/user/update", signedIn(accounts, (call, account) -> {
            accounts.update(account, call.body(JsonObject.class));
            return ok(null);
        }));
        server.route("POST", "/v2/user/unregister", signedIn(accounts, (call, account) -> {
            accounts.unregister(account);
            return ok(null);
        }));
        server.route("GET", "/v2/user/preferences", signedIn(accounts, (call, account) -> ok(accounts.preferences(account))));
        server.route("POST", "/v2/user/preferences", signedIn(accounts, (call, account) -> {
            accounts.setPreferences(account, call.body(JsonObject.class));
            return ok(null);
        }));
        server.route("POST", "/v2/password/set", signedIn(accounts, (call, account) -> {
            JsonObject request = call.body(JsonObject.class);
            return accounts.changePassword(account, Accounts.string(request, "oldPassword"), Accounts.string(request, "newPassword"))
                    ? ok(null) : error(400, "The current password is wrong");
        }));
        server.route("POST", "/v2/feedback", signedIn(accounts, (call, account) -> {
            List<Accounts.Part> parts = parts(call);
            if (parts == null) {
                return error(400, "Expected a multipart form");
            }
            accounts.addFeedback(new Accounts.Feedback(account.id, parts));
            return ok(null);
        }));
    }

    private static StubServer.Handler signedIn(Accounts accounts, SignedInHandler handler) {
        return call -> {
            Accounts.Account account = accounts.signedIn(call.exchange().getRequestHeaders().getFirst("Authorization"));
            return account == null ? error(401, "Not signed in, or the session has expired") : handler.handle(call, account);
        };
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** The parts of a multipart/form-data body; null for another body. */
    private static List<Accounts.Part> parts(StubServer.Call call) throws IOException {
        Matcher boundary = BOUNDARY.matcher(String.valueOf(call.exchange().getRequestHeaders().getFirst("Content-Type")));
        if (!boundary.find()) {
            return null;
        }
        // ISO-8859-1 maps each byte to one char and back, so file contents survive the split.
        String body = new String(call.exchange().getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        List<Accounts.Part> parts = new ArrayList<>();
        for (String chunk : body.split(Pattern.quote("--" + boundary.group(1)))) {
            int headersEnd = chunk.indexOf("\r\n\r\n");
            if (headersEnd < 0) {
                continue; // the preamble and the closing "--"
            }
            String headers = chunk.substring(0, headersEnd);
            String content = chunk.substring(headersEnd + 4, chunk.length() - 2); // less the CRLF before the next boundary
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            parts.add(new Accounts.Part(name.find() ? name.group(1) : null, fileName.find() ? fileName.group(1) : null,
                    content.getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }
}
