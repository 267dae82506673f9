/*
 * Entry points for the buyout module. One builds a BuyoutInitConfig from the context and the app
 * config and hands it to the BuyoutIntercept singleton. The other opens its intercept toggle
 * dialog.
 */
package com.ss.union.game.sdk.vgame.buyout;

import android.content.Context;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.vgame.buyout.intercept.BuyoutIntercept;

import vendor.buyout.core.util.BuyoutLogger;

/**
 * 回收模块入口，负责初始化回收 SDK 与切换防刷提示
 */
public final class VGameBuyout {

    public static void simpleInitBuyoutSDK(Context context) {
        BuyoutLogger.log("LGSDKCore init success, init buyout SDK now.");

        // The package name comes from the context; BuyoutIntercept.init rejects a config whose
        // package name is empty.
        BuyoutInitConfig config = new BuyoutInitConfig.Builder()
                .setContext(context)
                .setAppName(ConfigManager.AppConfig.appName())
                .setPackageName(context.getPackageName())
                .build();

        BuyoutIntercept.getInstance().init(config);
    }

    public static void switchBuyoutIntercept() {
        BuyoutIntercept.getInstance().showInterceptDialog();
    }

}
