package vendor.buyout.core.util;

import android.util.Log;

/**
 * Stand-in for the buyout SDK's statistics (an analytics service, not rebuilt): events are logged
 * with the package and app they were started for.
 */
public class BuyoutStats {
    public static final String TAG = "BuyoutStats";

    private static String source = "";

    public static void init(String packageName, String appName) {
        source = packageName + "/" + appName;
    }

    public static void report(String event, int param) {
        Log.i(TAG, event + " " + param + " " + source);
    }
}
