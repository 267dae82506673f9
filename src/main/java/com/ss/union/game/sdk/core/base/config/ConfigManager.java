package com.ss.union.game.sdk.core.base.config;

import android.content.Context;

import com.ss.union.game.sdk.common.util.log.SdkLogger;

import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The SDK config, a JSON file shipped in the assets: app_id, app_name, pay_key, server_url and
 * unnamed_pay_tips. A missing or unreadable file counts as an empty config.
 */
public class ConfigManager {
    public static final String CONFIG_FILE = "lg_sdk_config.json";

    private static volatile JSONObject config = new JSONObject();

    public static void load(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            SdkLogger.log("SDK config not loaded: " + e);
            config = new JSONObject();
        }
    }

    public static String get(String key) {
        return config.optString(key);
    }

    public static class AppConfig {
        public static String appName() {
            return get("app_name");
        }
    }

    public static class PayConfig {
        public static String getPayKey() {
            return get("pay_key");
        }
    }
}
