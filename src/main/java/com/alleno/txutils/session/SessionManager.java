/*
 * A singleton over one private preferences file that holds the access token, the refresh token and
 * the user JSON under fixed keys. The token methods take a Context. The user methods and
 * isLoggedIn use TxManager's context instead, so TxManager must be set up first. Both paths open
 * the same file by name.
 */
package com.alleno.txutils.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alleno.txutils.TxManager;
import com.alleno.txutils.network.model.TxUser;
import com.alleno.txutils.util.JsonUtils;

/**
 * Keeps the signed-in session (tokens and the user as JSON) in private preferences.
 */
public class SessionManager {
    public static final String TAG = "SessionManager";
    private static final String PREFS = "tx_session";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_USER = "user_json";
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    /**
     * Only the access token is checked. A missing or empty token means signed out, whatever user
     * JSON is stored.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(instance.getAccessToken(TxManager.getInstance().getContext()));
    }

    /**
     * The stored user read as the given type, or null when nobody is signed in.
     */
    public static <T> T getUser(Class<T> type) {
        // Returns whatever JsonUtils.fromJson gives for the stored string. When no user was saved,
        // that string is null.
        return JsonUtils.fromJson(prefs(TxManager.getInstance().getContext()).getString(KEY_USER, null), type);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so a following
     * getUser already sees the new JSON.
     */
    public void saveUserJson(String json) {
        prefs(TxManager.getInstance().getContext()).edit().putString(KEY_USER, json).apply();
    }

    /**
     * Serializes any TxUser subtype, such as SessionResult.UserBean, with JsonUtils. getUser can
     * later read it back as a chosen class.
     */
    public void setCurrentUser(TxUser user) {
        saveUserJson(JsonUtils.toJson(user));
    }

    public void saveAccessToken(Context context, String token) {
        prefs(context).edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public void saveRefreshToken(Context context, String token) {
        prefs(context).edit().putString(KEY_REFRESH_TOKEN, token).apply();
    }

    public String getAccessToken(Context context) {
        return prefs(context).getString(KEY_ACCESS_TOKEN, null);
    }

    public String getRefreshToken(Context context) {
        return prefs(context).getString(KEY_REFRESH_TOKEN, null);
    }

    /**
     * clear empties the whole file, so both tokens and the user are removed together and
     * isLoggedIn becomes false.
     */
    public void clearSession(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
