/*
 * Sends each message to SdkLogger under the fixed tag LGNickName.
 */
package com.ss.union.game.sdk.nickname;

import com.ss.union.game.sdk.common.util.log.SdkLogger;

public class NickNameLogger {
    public static void log(String msg) {
        SdkLogger.logWithTag("LGNickName", msg);
    }
}
