package vendor.buyout.core.util;

import android.util.Log;

/**
 * Stand-in for the buyout SDK's logger.
 */
public class BuyoutLogger {
    public static void log(String msg) {
        Log.i("Buyout", msg);
    }
}
