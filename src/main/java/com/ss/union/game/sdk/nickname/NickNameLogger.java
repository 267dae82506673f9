package com.ss.union.game.sdk.nickname;

import android.util.Log;

public class NickNameLogger {
    public static void log(String msg) {
        Log.d("LGNickName", msg);
    }
}
