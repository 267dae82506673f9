package com.ss.union.game.sdk.core.base.event;

import android.util.Log;

import java.util.Map;

/**
 * The event log. The analytics service behind it is not part of this SDK: events are logged.
 */
public class PageStater {
    public static final String TAG = "PageStater";

    public static void onEvent(String event, Map<String, String> params) {
        Log.i(TAG, event + " " + params);
    }
}
