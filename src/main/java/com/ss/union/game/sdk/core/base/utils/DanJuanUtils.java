package com.ss.union.game.sdk.core.base.utils;

/**
 * The DanJuan virtual app runs the game in its own process and, as that host, sets the system
 * property danjuan.virtual to true before the game starts.
 */
public class DanJuanUtils {
    public static boolean isRunningDanJuanVirtual() {
        return Boolean.parseBoolean(System.getProperty("danjuan.virtual"));
    }
}
