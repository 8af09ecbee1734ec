package com.ralsato.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The accounts area of the store: registered users with what the app sent for them (profile,
 * preferences, feedback), and their sessions. Tests may register and sign in users here, and
 * expire or revoke an access token.
 */
public final class Accounts {

    public static final String WRONG_CREDENTIALS = "Wrong email or password";

    /** What v2/token and v2/token/refresh send back. */
    public record Tokens(String accessToken, String refreshToken, String expDate) {}

    /** A multipart form field or file as it was sent. */
    public record Part(String name, String fileName, byte[] content) {}

    public record Feedback(int userId, List<Part> parts) {}

    public static final class Account {
        public final int id;
        String password;
        /** id, firstName, lastName, email, phone, address: what v2/user/profile sends. */
        final JsonObject profile = new JsonObject();
        String photo;
        JsonObject preferences = new JsonObject();

        Account(int id, String password) {
            this.id = id;
            this.password = password;
        }

        public String email() {
            return profile.get("email").getAsString();
        }
    }

    private static final class Session {
        final int userId;
        final Tokens tokens;
        Instant expires;

        Session(int userId, Tokens tokens, Instant expires) {
            this.userId = userId;
            this.tokens = tokens;
            this.expires = expires;
        }
    }

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> byAccessToken = new HashMap<>();
    private final Map<String, Session> byRefreshToken = new HashMap<>();
    private final List<JsonObject> emailVerifications = new ArrayList<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private int lastId;

    /** Registers a user as v2/user/register does; null when the email is taken. */
    public synchronized Account register(JsonObject request) {
        String email = string(request, "email");
        if (find(email) != null) {
            return null;
        }
        Account account = new Account(++lastId, string(request, "password"));
        account.profile.addProperty("id", account.id);
        for (String field : new String[] {"firstName", "lastName", "email", "phone"}) {
            account.profile.add(field, request.get(field));
        }
        JsonObject address = new JsonObject();
        for (String field : new String[] {"streetAddress", "city", "countryId"}) {
            address.add(field, request.get(field));
        }
        account.profile.add("address", address);
        account.photo = string(request, "photo");
        accounts.put(account.id, account);
        return account;
    }

    /** Registers a user with these details, as the sign-up screen would. */
    public Account register(String email, String password, String firstName, String lastName, String phone) {
        JsonObject request = new JsonObject();
        request.addProperty("email", email);
        request.addProperty("password", password);
        request.addProperty("firstName", firstName);
        request.addProperty("lastName", lastName);
        request.addProperty("phone", phone);
        return register(request);
    }

    /** A new session for this email and password; null if they match no account. */
    public synchronized Tokens signIn(String email, String password) {
        Account account = find(email);
        if (account == null || !account.password.equals(password)) {
            return null;
        }
        return startSession(account.id);
    }

    /** Replaces the session of this refresh token by a new one; null for an unknown token. */
    public synchronized Tokens refresh(String refreshToken) {
        Session session = refreshToken == null ? null : byRefreshToken.get(refreshToken);
        if (session == null) {
            return null;
        }
        revoke(session.tokens.accessToken());
        return startSession(session.userId);
    }

    /** The account signed in with this "Bearer …" header; null when unknown or expired. */
    public synchronized Account signedIn(String authorization) {
        String token = authorization == null ? null : authorization.replaceFirst("^Bearer ", "");
        Session session = token == null ? null : byAccessToken.get(token);
        return session == null || !session.expires.isAfter(Instant.now()) ? null : accounts.get(session.userId);
    }

    /** Makes this access token expired; its refresh token still works. */
    public synchronized void expire(String accessToken) {
        byAccessToken.get(accessToken).expires = Instant.EPOCH;
    }

    /** Ends the session of this access token: both its tokens become unknown. */
    public synchronized void revoke(String accessToken) {
        Session session = byAccessToken.remove(accessToken);
        if (session != null) {
            byRefreshToken.remove(session.tokens.refreshToken());
        }
    }

    /** Applies a v2/user/update body: the fields it sends replace the profile's. */
    synchronized void update(Account account, JsonObject changes) {
        for (String field : new String[] {"firstName", "lastName", "email", "phone", "address"}) {
            if (changes.has(field)) {
                account.profile.add(field, changes.get(field));
            }
        }
        if (changes.has("photo")) {
            account.photo = string(changes, "photo");
        }
    }

    synchronized JsonObject profile(Account account) {
        return account.profile.deepCopy();
    }

    synchronized JsonObject preferences(Account account) {
        return account.preferences.deepCopy();
    }

    synchronized void setPreferences(Account account, JsonObject preferences) {
        account.preferences = preferences;
    }

    public synchronized void unregister(Account account) {
        accounts.remove(account.id);
        byAccessToken.values().removeIf(session -> session.userId == account.id);
        byRefreshToken.values().removeIf(session -> session.userId == account.id);
    }

    public synchronized Account find(String email) {
        for (Account account : accounts.values()) {
            if (account.email().equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    public synchronized List<JsonObject> emailVerifications() {
        return new ArrayList<>(emailVerifications);
    }

    synchronized void addEmailVerification(JsonObject request) {
        emailVerifications.add(request);
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    synchronized void addFeedback(Feedback sent) {
        feedback.add(sent);
    }

    // Settings area: the password change, and what the settings screens save, for tests.

    /** Applies a v2/password/set body; false when its old password is not the account's. */
    synchronized boolean changePassword(Account account, String oldPassword, String newPassword) {
        if (!account.password.equals(oldPassword) || newPassword == null) {
            return false;
        }
        account.password = newPassword;
        return true;
    }

    /** The preferences the app last saved for this user. */
    public synchronized JsonObject preferences(int userId) {
        return accounts.get(userId).preferences.deepCopy();
    }

    public synchronized void setPreferences(int userId, JsonObject preferences) {
        accounts.get(userId).preferences = preferences.deepCopy();
    }

    public synchronized JsonObject profile(int userId) {
        return accounts.get(userId).profile.deepCopy();
    }

    private Tokens startSession(int userId) {
        Instant expires = Instant.now().plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS);
        Session session = new Session(userId, new Tokens(UUID.randomUUID().toString(), UUID.randomUUID().toString(), expires.toString()), expires);
        byAccessToken.put(session.tokens.accessToken(), session);
        byRefreshToken.put(session.tokens.refreshToken(), session);
        return session.tokens;
    }

    static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
