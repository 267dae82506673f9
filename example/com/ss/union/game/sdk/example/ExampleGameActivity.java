/*
 * Drives one payment the way a host game would. onCreate starts the game server, caches a
 * signed-in player and starts the SDK. Only the init success callback goes on to pay for a single
 * order, and the pay result is printed. A failed start prints its code and message, and no payment
 * is tried.
 */
package com.ss.union.game.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.ss.union.game.sdk.core.account.cache.AccountCache;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.pay.LGPayManager;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.vgame.core.init.SdkInitializer;

import java.io.IOException;

import gameserver.GameServer;

/**
 * A game's activity doing the host's part: it starts the game server stand-in, signs a player in,
 * starts the SDK and asks it to pay for one order.
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Started before anything else. Its IOException aborts onCreate as an unchecked
            // IllegalStateException, so the activity never reaches SDK init.
            GameServer.start(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // stands for sign-in, a service outside this SDK part
        AccountCache.User player = new AccountCache.User();
        player.open_id = "example-open-id";
        player.access_token = "example-token";
        player.nick_name = "示例玩家";
        player.real_name_verified = true;
        // The player is cached before init, so AccountCache already holds a real-name-verified,
        // signed-in user while the SDK starts and pays.
        AccountCache.save(player);

        SdkInitializer.init(this, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String openId, String nickName, String extra, String ext) {
                System.out.println("SDK started for " + openId + " (" + nickName + ")");
                // Activity.runOnUiThread runs pay at once when the callback already arrives on the
                // UI thread, and posts it otherwise.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pay();
                    }
                });
            }

            @Override
            public void onInitFailed(int code, String message) {
                System.out.println("SDK start failed: code = " + code + " msg = " + message);
            }
        });
    }

    private void pay() {
        // The current time in milliseconds is appended so that each run sends its own order id.
        LGPayManager.getPayService().tryPay("example-" + System.currentTimeMillis(), "60 钻石", 600,
                "https://game.example/pay/notify", "diamond_60", "60 钻石礼包", 0, 0, "", new LGPayCallback() {
                    @Override
                    public void onPayResult(int code, String message) {
                        System.out.println("pay result: code = " + code + " msg = " + message);
                    }
                });
    }
}
