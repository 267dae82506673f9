package com.ss.union.game.sdk.shared.utils;

import android.content.Context;

/**
 * Holds the application context that LGSDKCore.init receives.
 */
public class ContextHolder {
    private static volatile Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
