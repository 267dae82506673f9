package com.ss.union.game.sdk.shared.utils.log;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LGSDK";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
