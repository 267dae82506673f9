/*
 * Starts the SDK. It holds the application context, tracks activities, loads the assets config and
 * checks it for app_id and server_url. The result is reported through the callback and kept for
 * isSdkInitSuccess.
 */
package com.ss.union.game.sdk.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.core.account.cache.AccountCache;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.shared.utils.ActivityStack;
import com.ss.union.game.sdk.shared.utils.ContextHolder;

/**
 * SDK start: loads the SDK config shipped in the assets, holds the context and tracks the app's
 * activities. The config must name the app id and the game server.
 */
public class LGSDKCore {
    public static final int CODE_CONFIG_ERROR = -1;

    private static volatile boolean initSuccess = false;

    public static void init(Context context, LGSdkInitCallback callback) {
        // Keeps the application context, not the caller's activity. Activity tracking is
        // registered only when that context is an Application.
        Context appContext = context.getApplicationContext();
        ContextHolder.init(appContext);
        if (appContext instanceof Application) {
            ActivityStack.register((Application) appContext);
        }
        ConfigManager.load(context);
        String missing = null;
        // app_id is checked first, so a config missing both keys reports app_id.
        if (TextUtils.isEmpty(AppIdManager.lgAppID())) {
            missing = "app_id";
        } else if (TextUtils.isEmpty(ConfigManager.get("server_url"))) {
            missing = "server_url";
        }
        // Set on every call, so a later failed init clears an earlier success.
        initSuccess = missing == null;
        if (!initSuccess) {
            callback.onInitFailed(CODE_CONFIG_ERROR, "SDK配置缺少 " + missing);
            return;
        }
        AccountCache.User user = AccountCache.getUser();
        // With nobody signed in, or a null nickname, the callback gets empty strings. extra and
        // ext are always "".
        callback.onInitSuccess(user == null ? "" : user.open_id, user == null || user.nick_name == null ? "" : user.nick_name, "", "");
    }

    public static boolean isSdkInitSuccess() {
        return initSuccess;
    }
}
