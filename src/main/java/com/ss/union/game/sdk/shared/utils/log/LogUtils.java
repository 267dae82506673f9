/*
 * Forwards log messages to SdkLogger, either untagged or with a tag the caller chooses.
 */
package com.ss.union.game.sdk.shared.utils.log;

import com.ss.union.game.sdk.common.util.log.SdkLogger;

public class LogUtils {
    public static void log(String msg) {
        SdkLogger.log(msg);
    }

    public static void log(String tag, String msg) {
        SdkLogger.logWithTag(tag, msg);
    }
}
