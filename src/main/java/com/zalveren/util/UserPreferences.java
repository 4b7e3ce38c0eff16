/*
 * Wraps one private SharedPreferences file named site_ins held in a static field; init must run
 * before any other method, since each of them dereferences prefs. The logged-in user is stored as
 * Gson JSON and rebuilt on read, while email, password, free-form boolean flags and a last-sync
 * time are stored directly. Every write uses apply, which updates the in-memory values at once and
 * saves to disk in the background.
 */
package com.zalveren.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalveren.model.response.LoginResponse;
import com.google.gson.Gson;

public class UserPreferences {

    private static final String KEY = "site_ins";
    private static final String KEY_LOGINED_USER = "login_user";
    private static final String KEY_LOGINED_USER_EMAIL = "login_user_email";
    private static final String KEY_LOGINED_USER_PASS = "login_user_pass";
    private static final String LAST_SYNC_TIME = "last_sync_time";

    private static SharedPreferences prefs;

    public static void init(Context context) {
        // Only the first call opens the file; later calls, even with another context, keep the
        // same instance.
        if (prefs == null) {
            prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        }
    }
    public static void setLoginedUser(LoginResponse loginResponse) {
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String value = gson.toJson(loginResponse);
        try {
            editor.putString(KEY_LOGINED_USER, value);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
            editor.putString(KEY_LOGINED_USER, value);
            editor.apply();
        }
    }

    public static LoginResponse getLoginedUser() {
        Gson gson = new Gson();
        // A missing key yields "", and Gson returns null for empty JSON, so a user that was never
        // stored reads back as null.
        String storedHashMapString = prefs.getString(KEY_LOGINED_USER, "");
        try {
            if(!TextUtils.isEmpty(storedHashMapString))
            {
                return gson.fromJson(storedHashMapString, LoginResponse.class);
            }
            return gson.fromJson(storedHashMapString, LoginResponse.class);
        }
        catch (Exception e) {
            e.printStackTrace();
            return gson.fromJson(storedHashMapString, LoginResponse .class);
        }
    }

    public static void setLoginedUserEmail(String email) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LOGINED_USER_EMAIL, email);
        editor.apply();
    }

    public static String getLoginedUserEmail(){
        return prefs.getString(KEY_LOGINED_USER_EMAIL,"");
    }

    public static void setLoginedUserPass(String password) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LOGINED_USER_PASS, password);
        editor.apply();
    }

    public static String getLoginedUserPass(){
        return prefs.getString(KEY_LOGINED_USER_PASS,"");
    }

    /**
     * Keys are chosen by the caller, such as those in SharedPrefKey, and share this file with the
     * user entries, so a key must not collide with the names above.
     */
    public static void setBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void setLastSyncTime(long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(LAST_SYNC_TIME, value);
        editor.apply();
    }

    public static long getLastSyncTime() {
        // With no stored value a fixed constant is returned rather than zero.
        return prefs.getLong(LAST_SYNC_TIME, Long.parseLong("1550042107582"));
    }

}
