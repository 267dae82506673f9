/*
 * Writes SDK messages to Logcat at debug level, under LGSDK unless a tag is given.
 */
package com.ss.union.game.sdk.common.util.log;

import android.util.Log;

/**
 * The SDK's logger.
 */
public class SdkLogger {
    private static final String TAG = "LGSDK";

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
