/*
 * Exercises the payment path that needs no signed-in account: building the signed order, opening
 * the cashier page, the parameter checks, and the presenters for JSON and card payments. Outcomes
 * arrive on the shared Result, whose await is given the expected code and returns the message. The
 * alipay.com answer comes from PayTask, which reports 6001 unless answerPaid(true) was called.
 */
package com.ss.union.game.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ss.union.game.sdk.SdkTestCase;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.account.cache.AccountCache;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.pay.fragment.PayFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gameserver.GameServer;

public class NoAccountPayTest extends SdkTestCase {
    private final Result result = new Result();

    /**
     * Fixes every other argument (the notify URL, key in sixth place, 钻石 and zeros), so each test
     * varies only the user, order number, subject and amount.
     */
    private void pay(String cpUserId, String orderNo, String subject, long amount) {
        NoAccountPayManager.getNoAccountPayService().tryPayNoAccount(cpUserId, orderNo, subject, amount,
                "https://game.example/notify", "key", "钻石", 0, 0, "", result);
    }

    /**
     * Builds the JSON form of an order, and the fresh nanoTime order number keeps it from
     * repeating an earlier one.
     */
    private String params(String subject) throws Exception {
        return new JSONObject().put("cp_user_id", "u1").put("order_no", "cp-" + System.nanoTime()).put("subject", subject)
                .put("total_amount", 600).put("notify_url", "https://game.example/notify").toString();
    }

    @Test
    public void generateSignNoAccountMapsItsArgumentsAsWritten() throws Exception {
        // The sixth argument, key, comes back as product_id and the eighth, 7, as trade_time, with
        // sign_type set to MD5.
        JSONObject order = new JSONObject(NoAccountPayManager.getNoAccountPayService().generateSignNoAccount("u1", "cp-1",
                "钻石", "600", "https://game.example/notify", "key", "钻石礼包", 7, 0, "wx", ""));
        assertEquals("u1", order.getString("cp_user_id"));
        assertEquals("key", order.getString("product_id"));
        assertEquals(7, order.getLong("trade_time"));
        assertEquals("MD5", order.getString("sign_type"));
    }

    @Test
    public void payWithoutAccountOpensTheCashier() throws Exception {
        AccountCache.save(null);
        String orderNo = "cp-" + System.nanoTime();
        spaceOutPayments();
        pay("u1", orderNo, "钻石", 600);
        PayFragment cashier = screen(PayFragment.class, true);
        WebView page = cashier.findViewByName("lg_pay_web_view");
        // The page loads server_url plus /cashier/ plus the order_no the fragment was given.
        assertEquals(ConfigManager.get("server_url") + "/cashier/" + cashier.getArguments().getString("order_no"),
                shadowOf(page).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        assertEquals("http://www." + GameServer.MERCHANT_DOMAIN, cashier.getArguments().getString("refer"));
        // Handing the client an alipay.com URL makes PayTask answer on its own thread, so the
        // result is awaited rather than read at once.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://mclient.alipay.com/cashier");
        assertEquals("1---6001:用户中途取消", result.await(104));

        spaceOutPayments();
        // Reusing orderNo from the first order is refused with 60002 and 订单号重复.
        pay("u1", orderNo, "钻石", 600);
        assertEquals("订单号重复", result.await(60002));

        spaceOutPayments();
        NoAccountPayManager.getNoAccountPayService().tryPayNoAccount(params("钻石"), result);
        screen(PayFragment.class, true).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        result.await(104);
    }

    @Test
    public void parametersAreCheckedBeforeTheOrder() throws Exception {
        // An empty user id, a zero amount, an empty sixth argument and an empty subject each fail
        // with 103 and a message naming the field.
        pay("", "cp-1", "钻石", 600);
        assertEquals("支付请求参数检查 cp_user_id 不能为空，请稍后重试。", result.await(103));
        pay("u1", "cp-1", "钻石", 0);
        assertEquals("支付请求参数检查 支付金额必须大于 0，请稍后重试。", result.await(103));
        NoAccountPayManager.getNoAccountPayService().tryPayNoAccount("u1", "cp-1", "钻石", 600,
                "https://game.example/notify", "", "钻石", 0, 0, "", result);
        assertEquals("支付请求参数检查 pay_key 不能为空，请稍后重试。", result.await(103));
        NoAccountPayManager.getNoAccountPayService().tryPayNoAccount(params(""), result);
        assertEquals("支付请求参数检查 subject 不能为空，请稍后重试。", result.await(103));
        // Once init has run with noConfig(), a well-formed order gives -204 instead.
        LGSDKCore.init(noConfig(), new InitResult());
        pay("u1", "cp-1", "钻石", 600);
        result.await(-204);
    }

    @Test
    public void presentersHandTheServerAnswerToTheirView() throws Exception {
        List<String> calls = new ArrayList<>();
        JsonPayContract.JsonPayView view = new JsonPayContract.JsonPayView() {
            @Override
            public void onPayResult(int code, String message) {
                calls.add(code + " " + message);
            }

            // showMessage records nothing, so each payment adds exactly three entries: loading,
            // hidden and the result.
            @Override
            public void showMessage(String message) {
            }

            @Override
            public void showLoading() {
                calls.add("loading");
            }

            @Override
            public void hideLoading() {
                calls.add("hidden");
            }
        };
        JsonPayPresenter json = new JsonPayPresenter();
        json.attachView(view);
        json.payByJson("LG-none");
        await(() -> calls.size() == 3);
        assertEquals(Arrays.asList("loading", "hidden", "61006 订单不存在"), calls);

        CardPayPresenter card = new CardPayPresenter();
        card.attachView(view);
        // A ten-digit card number with an eight-digit password is answered with 0, while card
        // number 12 with password x gets 63001.
        String goodCard = new JSONObject().put("card_no", "1234567890").put("card_pwd", "12345678").toString();
        calls.clear();
        card.payByCard("u1", goodCard);
        await(() -> calls.size() == 3);
        assertEquals("0 充值卡支付成功", calls.get(2));
        calls.clear();
        card.payByCard("u1", "{\"card_no\":\"12\",\"card_pwd\":\"x\"}");
        await(() -> calls.size() == 3);
        assertEquals("63001 充值卡卡号或密码错误", calls.get(2));

        calls.clear();
        ShadowLog.clear();
        card.payByCard("u1", goodCard);
        // Detaching right after the request means its answer reaches no view: after the request
        // log, a 50 ms sleep and idle(), only the loading entry is left.
        card.detachView();
        await(() -> ShadowLog.getLogsForTag("LGSDK").stream().anyMatch(log -> log.msg.startsWith("request /pay/card")));
        Thread.sleep(50);
        idle();
        assertEquals(Arrays.asList("loading"), calls);
    }
}
