/*
 * Turns risk reports into a reminder screen. init runs once with a valid config: it starts stats,
 * requests the remote config, sets up the anti-plugin controller and tracks foreground and
 * background. Each report passes through onRisk, which may drop it, and then through handleRisk,
 * which reports the first event and sets riskBlocked for code 100. showRemind opens RemindActivity
 * only while riskBlocked and foreground are both true. A block raised in the background therefore
 * appears on the next return to the foreground.
 */
package com.ss.union.game.sdk.vgame.buyout.intercept;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.playgame.buyoutsdk.ui.RemindActivity;
import com.ss.union.game.sdk.shared.utils.ActivityStack;
import com.ss.union.game.sdk.shared.utils.ContextHolder;
import com.ss.union.game.sdk.shared.utils.PreferenceStore;
import com.ss.union.game.sdk.base.utils.ToastManager;
import com.ss.union.game.sdk.vgame.buyout.BuyoutInitConfig;
import com.ss.union.game.sdk.vgame.buyout.antiplugin.AntiPluginRiskController;
import com.ss.union.game.sdk.vgame.buyout.antiplugin.RiskCallback;
import com.ss.union.game.sdk.vgame.buyout.antiplugin.RiskControl;

import vendor.buyout.core.remote.BuyoutConfigClient;
import vendor.buyout.core.remote.BuyoutConfigResponse;
import vendor.buyout.core.util.BuyoutLogger;
import vendor.buyout.core.util.BuyoutStats;

/**
 * 真正回收的控制类
 */

public class BuyoutIntercept {

    /**
     * A stored true means risk reports are dropped. shouldIntercept defaults to true, so the demo
     * package drops reports until the dialog's enable button stores false.
     */
    public static final String INTERCEPT_KEY = "key_demo_buyout_intercept";

    /**
     * Set only at the end of a successful init, so an invalid config leaves it false and init can
     * be called again.
     */
    private boolean initialized = false;

    /**
     * Lets only the first risk report, whatever its code, reach BuyoutStats.
     */
    private boolean reported = false;

    /**
     * Starts true so that a block raised before any background change shows at once.
     */
    private boolean foreground = true;

    /**
     * Once code 100 sets it, nothing here clears it, so every later return to the foreground opens
     * RemindActivity again.
     */
    private boolean riskBlocked = false;

    private RiskControl riskController;

    /**
     * 单例
     */
    private static class InstanceHolder {
        private static final BuyoutIntercept INSTANCE = new BuyoutIntercept();
    }

    public static BuyoutIntercept getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BuyoutIntercept() {
    }

    /**
     * The buttons invert the stored value: enable (开启) stores false so reports are handled, and
     * close (关闭) stores true so they are dropped. The dialog is built on ActivityStack's top
     * activity.
     */
    public static void showInterceptDialog() {
        new AlertDialog.Builder(ActivityStack.getTopActivity())
                .setMessage("防刷提示开关")
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceStore.getInstance().putBoolean(INTERCEPT_KEY, false);
                        ToastManager.getInstance().show("已开启防刷提示");
                    }
                })
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceStore.getInstance().putBoolean(INTERCEPT_KEY, true);
                        ToastManager.getInstance().show("已关闭防刷提示");
                    }
                })
                .show();
    }

    private void showRemind() {
        if (riskBlocked && foreground) {
            RemindActivity.start(ContextHolder.getContext(), 0, 0);
        }
    }

    // =======================  PRIVATE METHOD START ======================

    private boolean isValidConfig(BuyoutInitConfig config) {
        // A null context or a null or empty package name fails this check.
        return config.getContext() != null && !TextUtils.isEmpty(config.getPackageName());
    }

    private void logRiskEvent(int riskCode, int param0, int param1, int param2) {
        // Only the first event gets here. Code 100 is reported as "not_mmy" and any other code as
        // "mmy", each with param2.
        if (riskCode == 100) {
            BuyoutStats.report("not_mmy", param2);
        } else {
            BuyoutStats.report("mmy", param2);
        }
    }

    private boolean shouldIntercept(String packageName) {
        // Any package other than the demo package never intercepts, so its reports always reach
        // handleRisk.
        if (!"com.ss.union.VSdkDemo".equals(packageName)) {
            return false;
        }
        return PreferenceStore.getInstance().getBoolean(INTERCEPT_KEY, true);
    }

    private void handleRisk(int riskCode, int param0, int param1, int param2) {
        if (!reported) {
            reported = true;
            logRiskEvent(riskCode, param0, param1, param2);
        }
        // Other codes are only reported, if they come first, and never block.
        if (riskCode ==100) {
            riskBlocked = true;
            showRemind();
        }
    }

    // ==========================  PUBLIC METHODS START ==========================

    public void init(final BuyoutInitConfig config) {
        // A duplicate call logs and returns without touching any state.
        if (initialized) {
            BuyoutLogger.log("请勿重复初始化！");
            return;
        }
        if (!isValidConfig(config)) {
            BuyoutLogger.log("参数异常，初始化失败！！！");
            return;
        }

        // 初始化统计
        BuyoutStats.init(config.getPackageName(), config.getAppName());

        // 配置返回后同步给风控 SDK
        BuyoutConfigClient.fetchConfig(new BuyoutConfigClient.Callback() {
            @Override
            public void onResponse(BuyoutConfigResponse response) {
                // Null when the response arrives before riskController is assigned below. The
                // remote risk config is then not passed on, and the controller keeps the one it
                // read from BuyoutSettings.
                if (riskController != null) {
                    riskController.setConfig(response.getData().getRiskConfig());
                }
            }
        });
        // The controller is initialised before its listener is set, because setListener works
        // through the instance set up by init.
        riskController = new AntiPluginRiskController();
        riskController.init(config.getContext());
        riskController.setListener(new RiskCallback() {
            @Override
            public void onRisk(int riskCode, int param0, int param1, int param2) {
                if (shouldIntercept(config.getPackageName())) {
                    BuyoutLogger.log("intercept risk. riskCode = " + riskCode);
                    return;
                }
                handleRisk(riskCode, param0, param1, param2);
            }
        });
        // A return to the foreground re-runs showRemind so a pending block is shown; going to the
        // background only clears the flag.
        ActivityStack.addAppStateListener(new ActivityStack.AppStateListener() {
            @Override
            public void onForeground(Activity activity) {
                foreground = true;
                showRemind();
            }

            @Override
            public void onBackground() {
                foreground = false;
            }
        });
        initialized = true;
    }
}
