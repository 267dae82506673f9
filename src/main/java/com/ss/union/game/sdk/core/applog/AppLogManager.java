/*
 * Hands out install-wide ids, each a random UUID made on first request and stored in
 * PreferenceStore under its own key. The same id is returned on every later call.
 */
package com.ss.union.game.sdk.core.applog;

import com.ss.union.game.sdk.shared.utils.PreferenceStore;

import java.util.UUID;

/**
 * The ids this install reports with, each made once and kept in preferences.
 */
public class AppLogManager {
    private static final AppLogManager INSTANCE = new AppLogManager();

    public static AppLogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first-time callers cannot each create and store a different id for
     * one key.
     */
    private synchronized String id(String key) {
        String id = PreferenceStore.getInstance().getString(key);
        if (id == null) {
            id = UUID.randomUUID().toString();
            PreferenceStore.getInstance().putString(key, id);
        }
        return id;
    }

    public String getDeviceId() {
        return id("lg_device_id");
    }

    public String getAppLogId() {
        return id("lg_app_log_id");
    }
}
