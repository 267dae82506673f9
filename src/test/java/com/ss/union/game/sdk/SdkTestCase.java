package com.ss.union.game.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.os.Looper;

import com.ss.union.game.sdk.core.account.cache.AccountCache;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.vgame.core.init.SdkInitializer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import gameserver.GameServer;

/**
 * Starts the game server stand-in, signs a user in and starts the SDK as a game does, then opens
 * the game's activity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    protected Application app;
    protected AccountCache.User user;
    protected ActivityController<Activity> controller;
    protected Activity activity;

    @Before
    public void startSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        GameServer.start(app);
        user = new AccountCache.User();
        user.open_id = "open-" + System.nanoTime();
        user.access_token = "token";
        user.nick_name = "老玩家";
        user.real_name_verified = true;
        AccountCache.save(user);
        Result started = new Result();
        SdkInitializer.init(app, new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String openId, String nickName, String extra, String ext) {
                started.onPayResult(0, openId);
            }

            @Override
            public void onInitFailed(int code, String message) {
                started.onPayResult(code, message);
            }
        });
        started.await(0);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen of this type once it shows, or null once it has closed. */
    @SuppressWarnings("unchecked")
    protected <T extends DialogFragment> T screen(Class<T> type, boolean shown) {
        Object[] found = new Object[1];
        await(() -> {
            found[0] = activity.getFragmentManager().findFragmentByTag(type.getSimpleName());
            return (found[0] != null && ((DialogFragment) found[0]).isResumed()) == shown;
        });
        return (T) found[0];
    }

    /** A result callback that a test waits on. */
    public static class Result implements LGPayCallback {
        public volatile Integer code;
        public volatile String message;

        @Override
        public void onPayResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /** Waits for the result and checks its code; returns the message. */
        public String await(int expectedCode) {
            SdkTestCase.await(() -> code != null);
            org.junit.Assert.assertEquals(message, expectedCode, (int) code);
            return message;
        }
    }
}
