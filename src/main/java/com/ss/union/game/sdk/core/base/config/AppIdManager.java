/*
 * Reads the app id from the SDK config; empty when unset.
 */
package com.ss.union.game.sdk.core.base.config;

public class AppIdManager {
    public static String lgAppID() {
        return ConfigManager.get("app_id");
    }
}
