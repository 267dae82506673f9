/*
 * Runs the core SDK init and passes its result on. On success it starts the buyout and ad modules
 * through reflection, then calls the caller's callback and then every callback registered through
 * addCallback. On failure it calls the caller's callback and then the registered ones with the
 * code and message. The registered list is static state guarded by the class lock and emptied on
 * each notify, so a registered callback fires at most once.
 */
package com.ss.union.game.sdk.vgame.core.init;

import android.content.Context;

import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.base.utils.ThreadUtils;
import com.ss.union.game.sdk.shared.utils.log.LogUtils;
import com.ss.union.game.sdk.shared.utils.reflect.ReflectException;
import com.ss.union.game.sdk.shared.utils.reflect.Reflector;

import java.util.ArrayList;
import java.util.List;

import vendor.buyout.core.remote.BuyoutConfigClient;

/**
 * 手游 SDK 初始化器
 * 调用 LGSDKCore init，成功后初始化回收与广告组件，并把初始化结果分发给已注册的回调
 */
public class SdkInitializer {
    /**
     * Set only by notifySuccess, so a failed init leaves it false.
     */
    private static volatile boolean initialized = false;

    private static List<LGSdkInitCallback> callbacks = new ArrayList<>();

    private static void initBuyout(Context context) {
        try {
            // A ReflectException from this call is logged and skipped, and BuyoutConfigClient.init
            // below still runs.
            Reflector.on("com.ss.union.game.sdk.vgame.buyout.VGameBuyout").call("simpleInitBuyoutSDK", new Object[]{context});
        } catch (ReflectException e) {
            LogUtils.log("No Buyout component is connected...");
            e.printStackTrace();
        }

        try {
            // Its own try block keeps a failure here from undoing the buyout init above.
            BuyoutConfigClient.init(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initAd(Context context) {
        try {
            LogUtils.log("init VAd start");
            Reflector.on("com.ss.union.game.sdk.v.ad.VGameAd").call("init", new Object[]{context});
            LogUtils.log("init VAd end");
        } catch (Throwable e) {
            LogUtils.log("init VAd exception " + e.getMessage());
        }
    }

    private static synchronized void notifySuccess(String lgOpenId, String lgOpenName, String extra, String ext) {
        LogUtils.log("sdk init success");
        initialized = true;
        // The list is copied and cleared before dispatch, so a callback added while others run
        // waits for the next notify instead of running now.
        if (callbacks != null && callbacks.size() > 0) {
            LGSdkInitCallback[] tempCallbacks = new LGSdkInitCallback[callbacks.size()];
            tempCallbacks = callbacks.toArray(tempCallbacks);
            callbacks.clear();

            for (LGSdkInitCallback tmpCallback : tempCallbacks) {
                if (tmpCallback != null) {
                    tmpCallback.onInitSuccess(lgOpenId, lgOpenName, extra, ext);
                }
            }
        }
    }

    /**
     * The lock covers only the start of the core init; both notifies happen later from inside the
     * LGSDKCore callback, and the caller's callback always runs before the registered ones.
     */
    public static synchronized void init(Context context, final LGSdkInitCallback callback) {
        LGSDKCore.init(context, new InitCallbackProxy(new LGSdkInitCallback() {
            @Override
            public void onInitFailed(int code, String msg) {
                if (callback != null) {
                    callback.onInitFailed(code, msg);
                }
                notifyFailed(code, msg);
            }

            @Override
            public void onInitSuccess(final String lgOpenId, final String lgOpenName, final String extra, final String ext) {
                // The task handed to ThreadUtils.execute runs the buyout init, the ad init, the
                // caller's callback and the registered callbacks, in that order.
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        initBuyout(context.getApplicationContext());
                        initAd(context.getApplicationContext());
                        if (callback != null) {
                            callback.onInitSuccess(lgOpenId, lgOpenName, extra, ext);
                        }
                        notifySuccess(lgOpenId, lgOpenName, extra, ext);
                    }
                });
            }
        }));
    }

    /**
     * Null is ignored. A callback added after success is not called until a later notify.
     */
    public static synchronized void addCallback(LGSdkInitCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /**
     * Public, so failure can also be reported from outside init, and it empties the registered
     * list just as success does.
     */
    public static synchronized void notifyFailed(int code, String msg) {
        LogUtils.log("SDK init failed code = " + code + " msg = " + msg);
        if (callbacks != null && callbacks.size() > 0) {
            LGSdkInitCallback[] tempCallbacks = new LGSdkInitCallback[callbacks.size()];
            tempCallbacks = callbacks.toArray(tempCallbacks);
            callbacks.clear();

            for (LGSdkInitCallback tempCallback : tempCallbacks) {
                if (tempCallback != null) {
                    tempCallback.onInitFailed(code, msg);
                }
            }
        }
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
