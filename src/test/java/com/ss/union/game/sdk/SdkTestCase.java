package com.ss.union.game.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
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
    private static long lastPayment;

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
        InitResult started = new InitResult();
        SdkInitializer.init(app, started);
        started.await(0);
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    /** The app seen through a context whose assets hold no SDK config. */
    protected ContextWrapper noConfig() {
        return new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
    }

    /** Waits out the pay services' one-second guard against a double tap. */
    protected static void spaceOutPayments() throws InterruptedException {
        long wait = lastPayment + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastPayment = System.currentTimeMillis();
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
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

    protected void click(android.app.Fragment screen, String id) {
        screen.getView().findViewById(screen.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
    }

    /** An init result that a test waits on: the open id and nick name, or the failure. */
    public static class InitResult extends Result implements LGSdkInitCallback {
        @Override
        public void onInitSuccess(String openId, String nickName, String extra, String ext) {
            onPayResult(0, openId + "/" + nickName);
        }

        @Override
        public void onInitFailed(int code, String message) {
            onPayResult(code, message);
        }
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

        /** Waits for the result and checks its code; returns the message and clears both. */
        public String await(int expectedCode) {
            SdkTestCase.await(() -> code != null);
            org.junit.Assert.assertEquals(message, expectedCode, (int) code);
            code = null;
            return message;
        }
    }
}
