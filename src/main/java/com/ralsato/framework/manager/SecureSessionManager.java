/*
 * Keeps the session in memory and mirrors each change to private SharedPreferences as Gson JSON.
 * The constructor reloads both, so a restart resumes the last session and user. Every public
 * method is synchronized on the instance, so readers never see a session mid-swap.
 */
package com.ralsato.framework.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsato.framework.model.Session;
import com.ralsato.framework.model.user.User;

/**
 * Keeps the session tokens and the signed-in user in the app's private preferences. The user is kept
 * apart from the tokens, because sign-up stores the user before any session exists.
 */
public class SecureSessionManager implements ISessionManager {

    /**
     * Preference file and key names; changing them drops every stored session on upgrade.
     */
    private static final String PREFS = "com.ralsato.session";
    private static final String KEY_SESSION = "session";
    private static final String KEY_USER = "user";

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();
    /**
     * Never null after construction, which is what current() promises.
     */
    private Session mSession;
    private User mUser;

    /**
     * Reads from disk on the calling thread, once, at construction.
     */
    public SecureSessionManager(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A malformed stored value makes Gson throw here, so construction fails.
        mSession = read(KEY_SESSION, Session.class);
        if (mSession == null) {
            mSession = new Session();
        }
        // May stay null: no user has been stored yet.
        mUser = read(KEY_USER, User.class);
    }

    @Override
    public synchronized Session current() {
        return mSession;
    }

    @Override
    public synchronized void start(Session session) {
        // A null argument becomes an empty Session, which keeps current() non-null.
        mSession = session != null ? session : new Session();
        // apply() updates the preferences in memory at once and writes to disk in the background.
        mPreferences.edit().putString(KEY_SESSION, mGson.toJson(mSession)).apply();
    }

    @Override
    public synchronized void destroy() {
        // Memory is reset before the keys are removed, so current() returns the empty session at
        // once.
        mSession = new Session();
        mUser = null;
        // Both keys are removed in one edit, so they are applied together.
        mPreferences.edit().remove(KEY_SESSION).remove(KEY_USER).apply();
    }

    public synchronized User getUser() {
        return mUser;
    }

    public synchronized void setUser(User user) {
        mUser = user;
        // A null user is stored as the JSON text "null", which read() turns back into null.
        mPreferences.edit().putString(KEY_USER, mGson.toJson(user)).apply();
    }

    /**
     * A session is valid while it holds an access token and the refresh token that renews it; an
     * expired access token is renewed on its first refused request.
     */
    public synchronized boolean isValid() {
        // Both tokens must be non-empty. An empty access token with a refresh token present still
        // gives false.
        return !TextUtils.isEmpty(mSession.getAccessToken()) && !TextUtils.isEmpty(mSession.getRefreshToken());
    }

    private <T> T read(String key, Class<T> type) {
        String json = mPreferences.getString(key, null);
        // Returns null for a missing key.
        return json == null ? null : mGson.fromJson(json, type);
    }
}
