/*
 * Covers the payment path for a signed-in user: the signed order, how each payment app's answer
 * reaches the Result, refusals by amount, by parameters or for a missing start or sign-in, the
 * real-name step, and the coin screen used when danjuan.virtual is true. Every order goes through
 * pay(), which spaces payments out and uses a fresh order number. PayTask's paid flag and that
 * property outlive a test, so the after-method sets both back.
 */
package com.ss.union.game.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ss.union.game.sdk.SdkTestCase;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.account.cache.AccountCache;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.realName.fragment.RealNameFragment;
import com.ss.union.game.sdk.pay.fragment.GalaxyPayFragment;
import com.ss.union.game.sdk.pay.fragment.PayFragment;
import com.ss.union.game.sdk.pay.fragment.PayTipsForUnnamedFragment;
import com.ss.union.game.sdk.pay.fragment.PayTipsForYoungFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import gameserver.GameServer;

public class PayServiceTest extends SdkTestCase {
    private final Result result = new Result();

    @After
    public void reset() {
        PayTask.answerPaid(false);
        System.clearProperty("danjuan.virtual");
    }

    private void pay(String subject, long amount, String productId) throws InterruptedException {
        spaceOutPayments();
        // cp- plus nanoTime gives each order its own number, so none is refused as a repeat.
        LGPayManager.getPayService().tryPay("cp-" + System.nanoTime(), subject, amount, "https://game.example/notify",
                productId, "", 0, 0, "", result);
    }

    private PayFragment cashier() throws InterruptedException {
        pay("钻石", 600, "p1");
        return screen(PayFragment.class, true);
    }

    private boolean openPage(PayFragment cashier, String url) {
        WebView page = cashier.findViewByName("lg_pay_web_view");
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    @Test
    public void generateSignBuildsTheOrderOfTheSignedInUser() throws Exception {
        JSONObject order = new JSONObject(LGPayManager.getPayService().generateSign("", "cp-1", "钻石", "600",
                "https://game.example/notify", "p1", null, 5, 0, null, null));
        assertEquals(user.open_id, order.getString("open_id"));
        assertEquals(600, order.getLong("total_amount"));
        assertEquals(5, order.getLong("trade_time"));
        assertTrue(order.has("sign"));
    }

    @Test
    public void cashierOpensTheOrderPageAndReportsEachOutcome() throws Exception {
        PayFragment cashier = cashier();
        WebView page = cashier.findViewByName("lg_pay_web_view");
        assertEquals(ConfigManager.get("server_url") + "/cashier/" + cashier.getArguments().getString("order_no"),
                shadowOf(page).getLastLoadedUrl());
        // Any alipay.com host is intercepted, and while unpaid the answer 6001 arrives as 104 with
        // 1---6001.
        assertTrue(openPage(cashier, "https://mclient.alipay.com/cashier"));
        assertEquals("1---6001:用户中途取消", result.await(104));
        screen(PayFragment.class, false);

        // After answerPaid(true) the same page gives 9000, which is reported as code 0.
        PayTask.answerPaid(true);
        assertTrue(openPage(cashier(), "https://mclient.alipay.com/cashier"));
        assertEquals("1---9000:支付成功", result.await(0));

        assertTrue(openPage(cashier(), "weixin://wap/pay"));
        controller.pause().resume();
        assertEquals("2---61005:订单未支付", result.await(102));

        cashier = cashier();
        openPage(cashier, "weixin://wap/pay");
        GameServer.markPaid(cashier.getArguments().getString("order_no"));
        controller.pause().resume();
        assertEquals("2---PAID:支付成功", result.await(0));

        // Back on the cashier dialog reports 104 with the prefix -1.
        cashier().getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("-1---用户点击返回按钮取消支付", result.await(104));
    }

    @Test
    public void refusedOrdersReachTheCallback() throws Exception {
        // At the coin screen's scale, where 600 shows as ¥6.00, 20000 is 200.00, which is above
        // the 100 yuan the message allows minors per payment; closing the minor tips therefore
        // gives 61002.
        pay("钻石", 20000, "p1");
        click(screen(PayTipsForYoungFragment.class, true), "lg_pay_failed_tips_for_young_close");
        assertEquals("未成年人单笔充值不能超过100元", result.await(61002));

        // An empty subject or a zero amount is refused here with 60001, not with the local 103
        // check of the no-account path.
        pay("", 600, "p1");
        assertEquals("订单参数错误", result.await(60001));
        pay("钻石", 0, "p1");
        result.await(60001);
    }

    @Test
    public void refusedBeforeStartOrSignIn() throws Exception {
        // After a noConfig() start, pay and queryPaySupport both give -204, and after a normal
        // start with no saved account both give 101.
        LGSDKCore.init(noConfig(), new InitResult());
        pay("钻石", 600, "p1");
        result.await(-204);
        LGPayManager.getPayService().queryPaySupport(600, (code, message) -> result.onPayResult(code, message));
        result.await(-204);

        LGSDKCore.init(app, new InitResult());
        AccountCache.save(null);
        pay("钻石", 600, "p1");
        result.await(101);
        LGPayManager.getPayService().queryPaySupport(600, (code, message) -> result.onPayResult(code, message));
        result.await(101);
    }

    @Test
    public void queryPaySupportAsksTheServer() {
        // An amount of zero gives 4, 600 is supported, and 51 times MINOR_LIMIT gives 61007.
        LGPayManager.getPayService().queryPaySupport(0, (code, message) -> result.onPayResult(code, message));
        result.await(4);
        LGPayManager.getPayService().queryPaySupport(600, (code, message) -> result.onPayResult(code, message));
        assertEquals("支持支付", result.await(0));
        LGPayManager.getPayService().queryPaySupport(GameServer.MINOR_LIMIT * 51, (code, message) -> result.onPayResult(code, message));
        result.await(61007);
    }

    @Test
    public void unnamedUserVerifiesRealNameBeforePaying() throws Exception {
        user.real_name_verified = false;
        pay("钻石", 600, "p1");
        click(screen(PayTipsForUnnamedFragment.class, true), "lg_pay_tips_for_unnamed_cancel");
        result.await(104);

        // The two ID numbers differ only in their last digit: the first ends the payment with 104,
        // and the second lets it go on to the cashier and marks the user verified.
        pay("钻石", 600, "p1");
        click(screen(PayTipsForUnnamedFragment.class, true), "lg_pay_tips_for_unnamed_go");
        RealNameFragment form = screen(RealNameFragment.class, true);
        click(form, "lg_real_name_submit");
        assertEquals("请填写姓名和身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewByName("lg_real_name_name_et")).setText("张三");
        ((EditText) form.findViewByName("lg_real_name_id_et")).setText("110105199003071230");
        click(form, "lg_real_name_submit");
        result.await(104);

        pay("钻石", 600, "p1");
        click(screen(PayTipsForUnnamedFragment.class, true), "lg_pay_tips_for_unnamed_go");
        form = screen(RealNameFragment.class, true);
        ((EditText) form.findViewByName("lg_real_name_name_et")).setText("张三");
        ((EditText) form.findViewByName("lg_real_name_id_et")).setText("110105199003071239");
        spaceOutPayments();
        click(form, "lg_real_name_submit");
        screen(PayFragment.class, true);
        assertTrue(user.real_name_verified);
        spaceOutPayments(); // the payment went on after the form, later than the guard's last mark

    }

    @Test
    public void galaxyCoinsInsideTheDanJuanApp() throws Exception {
        // With danjuan.virtual set, an order without a product id is refused with 103.
        System.setProperty("danjuan.virtual", "true");
        pay("钻石", 600, "");
        result.await(103);

        pay("钻石", 600, "p1");
        GalaxyPayFragment galaxy = screen(GalaxyPayFragment.class, true);
        // 600 shows as ¥6.00 and 60 coins, which is one coin per 10 units of amount.
        assertEquals("¥6.00", ((TextView) galaxy.findViewByName("lg_galaxy_pay_price")).getText().toString());
        assertEquals("60 小鱼币", ((TextView) galaxy.findViewByName("lg_galaxy_pay_coins")).getText().toString());
        click(galaxy, "lg_galaxy_pay_confirm");
        assertEquals("小鱼币支付成功", result.await(0));

        pay("钻石", 600, "p1");
        click(screen(GalaxyPayFragment.class, true), "lg_galaxy_pay_close");
        result.await(104);

        pay("钻石", 600, "p1");
        // Choosing another payment leaves the coin screen for the regular cashier, and 605, which
        // does not divide into whole coins at that rate, also goes straight to the cashier.
        click(screen(GalaxyPayFragment.class, true), "lg_galaxy_pay_other");
        screen(PayFragment.class, true).dismiss();

        pay("钻石", 605, "p1");
        screen(PayFragment.class, true);
    }
}
