package com.ss.union.game.sdk.vgame.buyout;

/**
 * 回收模块的构建常量
 */
public final class BuyoutConfig {
    /**
     * Build constants for this module; versionCode 1300 pairs with versionName 1.3.0.0.
     */
    public final static String packageName = "com.ss.union.game.sdk.v.buyout";
    public final static String buildType = "release";
    public final static String flavor = "";
    public final static boolean debug = false;
    public static final int versionCode = 1300;
    public static final String versionName = "1.3.0.0";
}
