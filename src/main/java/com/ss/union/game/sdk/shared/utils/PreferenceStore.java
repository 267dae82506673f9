/*
 * A singleton wrapper that reads and writes one private SharedPreferences file, looked up through
 * ContextHolder on every call.
 */
package com.ss.union.game.sdk.shared.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own shared preferences.
 */
public class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // The file is looked up each time, so ContextHolder.init must have run first. Otherwise
        // getContext returns null and this throws.
        return ContextHolder.getContext().getSharedPreferences("lg_sdk_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes in the background without returning a result.
        preferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return preferences().getString(key, null);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
