/*
 * Checks the buyout component on top of APManager. It starts once with the config sent by the game
 * server and turns risk 100 into a reminder screen, shown at once or when the game returns to the
 * front. It also stores the intercept switch choice and drives the tips screen for an unsupported
 * app. Risks are fed in through raise, which hands them to the component's listener.
 */
package com.ss.union.game.sdk.vgame.buyout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

import com.bytedance.game.antiplugin.APManager;
import com.playgame.buyoutsdk.ui.RemindActivity;
import com.ss.union.game.sdk.SdkTestCase;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.shared.utils.PreferenceStore;
import com.ss.union.game.sdk.v.core.updateVTips.fragment.VAppNotSupportTipsFragment;
import com.ss.union.game.sdk.vgame.buyout.intercept.BuyoutIntercept;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import vendor.buyout.core.util.BuyoutSettings;
import vendor.buyout.core.util.BuyoutStats;

public class VGameBuyoutTest extends SdkTestCase {

    /**
     * True only when a log under that tag has exactly that text.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /**
     * Each call takes the next started intent off the app's queue, so a second call with no new
     * start returns null.
     */
    private String startedActivity() {
        android.content.Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void sdkStartInitialisesBuyoutOnce() {
        // the remote config from the game server replaces the one the engine started with
        await(() -> APManager.getInstance().getConfig().contains("\"level\":1"));
        // A second init call after the start logs 请勿重复初始化！ under Buyout.
        VGameBuyout.simpleInitBuyoutSDK(app);
        assertTrue(logged("Buyout", "请勿重复初始化！"));
    }

    @Test
    public void riskHundredRemindsInFrontOrOnReturn() {
        APManager engine = APManager.getInstance();
        // The listener answers 0 and logs the last argument, 3, together with the package and LG
        // Demo Game.
        assertEquals(0, engine.raise(100, 1, 2, 3));
        assertTrue(logged(BuyoutStats.TAG, "not_mmy 3 " + app.getPackageName() + "/LG Demo Game"));
        assertEquals(RemindActivity.class.getName(), startedActivity());

        // Trigger 7 adds no log and starts nothing.
        engine.raise(7, 0, 0, 4);
        assertEquals(1, ShadowLog.getLogsForTag(BuyoutStats.TAG).size());
        assertNull(startedActivity());

        // With the activity stopped, risk 100 starts no screen, and the reminder starts once the
        // activity is started and resumed again.
        controller.pause().stop();
        engine.raise(100, 0, 0, 0);
        assertNull(startedActivity());
        controller.start().resume();
        assertEquals(RemindActivity.class.getName(), startedActivity());
    }

    @Test
    public void switchDialogStoresTheChoice() {
        VGameBuyout.switchBuyoutIntercept();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The default passed to getBoolean is the opposite of the expected value, so each assert
        // passes only if the choice was written: positive stores false with 已开启防刷提示, and negative
        // stores true with 已关闭防刷提示.
        assertFalse(PreferenceStore.getInstance().getBoolean(BuyoutIntercept.INTERCEPT_KEY, true));
        assertEquals("已开启防刷提示", ShadowToast.getTextOfLatestToast());

        VGameBuyout.switchBuyoutIntercept();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(PreferenceStore.getInstance().getBoolean(BuyoutIntercept.INTERCEPT_KEY, false));
        assertEquals("已关闭防刷提示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vAppTipsUpdateOrExit() {
        VAppNotSupportTipsFragment.showTips();
        VAppNotSupportTipsFragment tips = screen(VAppNotSupportTipsFragment.class, true);
        click(tips, "v_fragment_vapp_not_support_tips_update");
        assertTrue(logged(PageStater.TAG, "mmy_sdk_upgradepopup {upgradepopup_click=confirm}"));
        // Update starts an activity whose data is the configured update target, and exit finishes
        // the host activity; both clicks log an upgradepopup event.
        assertEquals(Uri.parse(BuyoutSettings.getInstance().getUpdateTarget()), shadowOf(app).getNextStartedActivity().getData());

        click(tips, "v_fragment_vapp_not_support_tips_exit");
        assertTrue(logged(PageStater.TAG, "mmy_sdk_upgradepopup {upgradepopup_click=cancel}"));
        assertTrue(activity.isFinishing());
    }
}
