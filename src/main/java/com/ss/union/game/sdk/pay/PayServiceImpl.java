/*
 * Implements the pay service entry points: a support query, signing, and two tryPay variants. One
 * tryPay builds the order JSON from separate fields; the other takes it ready-made. Both variants
 * wrap the caller's callback for logging, validate, and then meet in doPay. doPay throttles
 * repeated taps, checks credentials, and picks either the Galaxy path or the native order path.
 * The native path may first show a real-name tips dialog whose success re-enters doPay; it then
 * creates the order and shows either the pay UI or a young-user tips dialog. lastPayTime is the
 * only mutable state, and only the throttle reads and sets it.
 */
package com.ss.union.game.sdk.pay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.log.SdkLogger;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.account.user.AccountInfo;
import com.ss.union.game.sdk.core.antiaddiction.config.pay.tips.unnamed.UnnamedPayTipsSwitch;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;
import com.ss.union.game.sdk.pay.callback.CreateOrderCallback;
import com.ss.union.game.sdk.pay.callback.ILGPayService;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.callback.LGPaySupportCallback;
import com.ss.union.game.sdk.pay.callback.PayTipsForUnnamedCallback;
import com.ss.union.game.sdk.pay.callback.PayTipsForYoungCallback;
import com.ss.union.game.sdk.pay.fragment.PayFragment;
import com.ss.union.game.sdk.pay.fragment.PayTipsForUnnamedFragment;
import com.ss.union.game.sdk.pay.fragment.PayTipsForYoungFragment;
import com.ss.union.game.sdk.pay.model.PayOrder;
import com.ss.union.game.sdk.pay.net.PayRequest;
import com.ss.union.game.sdk.pay.report.PayReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class PayServiceImpl implements ILGPayService {

    /**
     * Package-visible instance. Throttle state lives on whichever instance is used, so every
     * caller of INSTANCE shares one throttle.
     */
    static final PayServiceImpl INSTANCE = new PayServiceImpl();
    private static final int CLICK_INTERVAL_MS = 1000;
    /**
     * Epoch milliseconds of the last pay attempt that was let through. A value of 0 means none
     * yet, so the first attempt passes.
     */
    private long lastPayTime = 0;

    @Override
    public String generateSign(@NonNull String cp_open_id,
                               @NonNull String order_no,
                               @NonNull String subject,
                               String total_amount,
                               @NonNull String notify_url,
                               @NonNull String product_id,
                               String body,
                               long trade_time,
                               int valid_time,
                               String custom_callback_info,
                               String sign_type) {

        // The open id comes from the logged-in account, not from cp_open_id. total_amount is
        // passed on as text and parsed back by the builder. A null result means the build failed.
        return PayParamsBuilder.buildPayParams(AccountInfo.getOpenId(), order_no, subject, total_amount + "",
                notify_url, product_id, body, trade_time, valid_time, custom_callback_info, "");
    }

    @Override
    public void queryPaySupport(final long totalAmount, final LGPaySupportCallback callback) {
        SdkLogger.log("queryPaySupport start");
        if ( callback == null ) {
            SdkLogger.log("pay callback cannot be null");
            return;
        }
        // Wrapping the caller means every outcome, including the early rejections below, is logged
        // before it is passed on.
        LGPaySupportCallback impl = new LGPaySupportCallback() {
            @Override
            public void onResponse(int code, String message) {
                SdkLogger.log("queryPaySupport result: code = " + code + " msg = " + message);
                callback.onResponse(code, message);
            }
        };
        // Checks run in this order: SDK init (-204), login (ERROR_CODE_101), then amount (4). Only
        // the first failing check reports, and a zero or negative amount never reaches PayRequest.
        if ( !LGSDKCore.isSdkInitSuccess() ) {
            impl.onResponse(-204, "SDK还未初始化完成");
            return;
        }
        if ( !AccountInfo.isLoggedIn() ) {
            impl.onResponse(PayCode.ERROR_CODE_101, "当前未登录，不可支付，请先登录.");
            return;
        }
        if ( totalAmount <= 0 ) {
            impl.onResponse(4, "输入金额必须大于0");
            return;
        }
        PayRequest.queryPaySupport(totalAmount, impl);

    }

    /**
     * 支付接口
     */
    @Override
    public void tryPay(@NonNull String cp_order_no,
                       @NonNull String subject,
                       long total_amount,
                       @NonNull String notify_url,
                       @NonNull String product_id,
                       String body,
                       long trade_time,
                       int valid_time,
                       String custom_callback_info,
                       final LGPayCallback callback) {

        SdkLogger.log("pay start 1");
        // The start is reported before the null-callback check, so a call with no callback is
        // still counted as a start but gets no result.
        PayReporter.reportPayStart(ConfigManager.AppConfig.appName());
        if ( callback == null ) {
            SdkLogger.log("pay callback cannot be null");
            return;
        }
        LGPayCallback wrapCallback = new LGPayCallback() {
            @Override
            public void onPayResult(int code, String message) {
                SdkLogger.log("pay result: code = " + code + " msg = " + message);
                callback.onPayResult(code, message);
            }
        };
        //校验参数
        if ( validatePayParams(cp_order_no, subject, total_amount, notify_url, ConfigManager.PayConfig.getPayKey(), true, wrapCallback) ) {
            PayReporter.reportPayFail(PayCode.PARAM_ERROR);
            return;
        }
        // total_amount is turned into text here and parsed back into a number by the builder,
        // which also signs with the configured pay key.
        String cpReportData = PayParamsBuilder.buildPayParams(AccountInfo.getOpenId(), cp_order_no, subject, total_amount + "", notify_url, product_id, body, trade_time, valid_time, custom_callback_info, "");
        //CP回传参数为空或生成失败
        if ( TextUtils.isEmpty(cpReportData) ) {
            // A null or empty result here means the builder caught an exception.
            wrapCallback.onPayResult(PayCode.PARAM_ERROR, "生成签名信息失败，请检查参数");
            PayReporter.reportPayFail(PayCode.PARAM_ERROR);
            return;
        }
        doPay(cpReportData, wrapCallback);
    }

    /**
     * Lets through at most one attempt per CLICK_INTERVAL_MS. Example: after an attempt at t=5000,
     * one at t=5400 sees 400 < 1000 and is rejected, while one at t=6000 passes and sets
     * lastPayTime to 6000. Rejected attempts do not move lastPayTime, so the window counts from
     * the last attempt that passed.
     */
    private boolean isTooFrequent() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastPayTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastPayTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Reached from both tryPay variants and again from the real-name tips dialog. A throttled call
     * returns without invoking callback, so the caller gets no result for it.
     */
    private void doPay(String cpReportData, final LGPayCallback callback) {
        if (isTooFrequent()) {
            return;
        }
        if (checkParams(cpReportData, callback)) return;
        // The Galaxy path is taken only when isRunningDanJuanVirtual() holds and the account does
        // not prefer native pay. Every other case creates a native order directly with the current
        // credentials.
        if (DanJuanUtils.isRunningDanJuanVirtual() && !AccountInfo.isNativePayPreferred()) {
            checkoutGalaxyPayMode(callback, cpReportData);
        } else {
            checkoutNativePayMode(AppIdManager.lgAppID(), AccountInfo.getOpenId(), AccountInfo.getAccessToken(), AppLogManager.getInstance().getAppLogId(), cpReportData, callback);
        }
    }

    /**
     * Returns true when the payment must stop. A null callback stops silently, before the check
     * report is sent. An empty cpReportData is reported to the callback as PARAM_ERROR.
     */
    private boolean checkParams(String cpReportData, LGPayCallback callback) {
        if (callback == null) {
            return true;
        }
        PayReporter.reportPayCheck();
        if ( TextUtils.isEmpty(cpReportData) ) {
            callback.onPayResult(PayCode.PARAM_ERROR, "生成签名信息失败，请检查参数");
            PayReporter.reportPayFail(PayCode.PARAM_ERROR);
            return true;
        }
        String error = null;
        String app_id = AppIdManager.lgAppID();
        String open_id = AccountInfo.getOpenId();
        String access_token = AccountInfo.getAccessToken();
        String app_log_id = AppLogManager.getInstance().getAppLogId();
        if (TextUtils.isEmpty(app_id)) {
            error = "";
        } else if (TextUtils.isEmpty(open_id)) {
            error = "";
        } else if (TextUtils.isEmpty(access_token)) {
            error = "";
        } else if (TextUtils.isEmpty(app_log_id)) {
            error = "";
        }
        if (!TextUtils.isEmpty(error)) {
            callback.onPayResult(PayCode.PARAM_ERROR, String.format("", error));
            PayReporter.reportPayFail(PayCode.PARAM_ERROR);
            return true;
        }
        return false;
    }

    @Override
    public void tryPay(String cpReportData, final LGPayCallback callback) {
        SdkLogger.log("pay start 2");
        PayReporter.reportPayStart(ConfigManager.AppConfig.appName());
        if ( callback == null ) {
            SdkLogger.log("pay callback cannot be null");
            return;
        }
        LGPayCallback wrapCallback = new LGPayCallback() {
            @Override
            public void onPayResult(int code, String message) {
                SdkLogger.log("pay result: code = " + code + " msg = " + message);
                callback.onPayResult(code, message);
            }
        };
        try {
            JSONObject jsonObject = new JSONObject(cpReportData);
            //校验参数
            if ( validatePayParams(jsonObject.optString("order_no"),
                    jsonObject.optString("subject"),
                    jsonObject.optLong("total_amount"),
                    jsonObject.optString("notify_url"),
                    null,//cpdata 里不校验pay_key
                    false,
                    wrapCallback) ) {
                PayReporter.reportPayFail(PayCode.PARAM_ERROR);
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            wrapCallback.onPayResult(PayCode.PARAM_ERROR, "生成签名信息失败，请检查参数");
            PayReporter.reportPayFail(PayCode.PARAM_ERROR);
            return;
        }
        doPay(cpReportData, wrapCallback);
    }

    /**
     * Reads the amount, product_id and subject back out of the order JSON for the support query.
     * Rejections here go straight to callback with no fail report. GalaxySupportCallback carries
     * the JSON and the callback to whichever path follows.
     */
    private void checkoutGalaxyPayMode(LGPayCallback callback, String cpReportData) {
        SdkLogger.log("pay checkoutGalaxyPayMode start");
        long totalAmount = 0;
        String productId = "";
        String subject = "";
        try {
            JSONObject jsonObject = new JSONObject(cpReportData);
            totalAmount = jsonObject.optLong("total_amount");
            productId = jsonObject.optString("product_id");
            subject = jsonObject.optString("subject");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(productId)) {
            callback.onPayResult(PayCode.PARAM_ERROR, String.format("小鱼币请求参数 %s 为空，检查product_id", productId));
            return;
        }
        if (TextUtils.isEmpty(subject)) {
            callback.onPayResult(PayCode.PARAM_ERROR, String.format("小鱼币请求参数 %s 为空，检查subject", subject));
            return;
        }
        PayRequest.queryGalaxyPaySupport(productId, subject, totalAmount, new GalaxySupportCallback(this, cpReportData, callback));
    }

    /**
     * Package-visible so that GalaxySupportCallback and CheckoutModeCallback can fall back here.
     * The real-name tips check runs first. If it shows a dialog, this call ends, and any further
     * work goes through doPay again with fresh credentials.
     */
    final void checkoutNativePayMode(String lg_appid, String lg_open_id, String lg_access_token, String app_log_id, String cpData, final LGPayCallback callback) {
        SdkLogger.log("pay checkoutNativePayMode start");

        if ( showUnnamedPayTips(cpData, callback) ) return;

        SdkLogger.log("pay createOrder start");
        PayRequest.createOrder(lg_appid, lg_open_id, lg_access_token, app_log_id, cpData, new CreateOrderCallback() {
            @Override
            public void onFailure(final int code, final String message) {
                SdkLogger.log("pay createOrder fail code " + code + " msg " + message);
                // These three codes show the young-user tips dialog first and deliver the original
                // code and message only when it closes. All other codes reach the caller at once.
                if ( PayCode.ERROR_CODE_61002 == code ||
                        PayCode.ERROR_CODE_61003 == code ||
                        PayCode.ERROR_CODE_61004 == code ) {
                    PayReporter.reportYoungTipsShow();
                    SdkLogger.log("pay  PayTipsForYoungFragment show");
                    PayTipsForYoungFragment.show(new PayTipsForYoungCallback() {
                        @Override
                        public void onClose() {
                            SdkLogger.log("pay  PayTipsForYoungFragment close");
                            callback.onPayResult(code, message);
                        }
                    });
                    return;
                }
                //普通支付失败：其他错误码
                callback.onPayResult(code, message);
            }

            @Override
            public void onSuccess(PayOrder order) {
                SdkLogger.log("pay createOrder success " + order.orderId);
                // The order's payInfo, orderId and orderInfo feed the pay UI, and its result is
                // forwarded to the caller unchanged.
                PayFragment.show(order.payInfo, order.orderId, order.orderInfo, new LGPayCallback() {

                    @Override
                    public void onPayResult(int code, String message) {
                        callback.onPayResult(code, message);
                    }
                });
            }
        });
    }

    //防沉迷判断，根据系统开关和是否实名来确定是否弹窗
    private boolean showUnnamedPayTips(String cpData, LGPayCallback callback) {
        // The dialog is shown only when the switch is on and the account is not real-name
        // verified. Returning true tells checkoutNativePayMode to stop.
        if (UnnamedPayTipsSwitch.isEnabled() && !AccountInfo.isRealNameVerified()) {
            PayReporter.reportUnnamedTipsShow();
            SdkLogger.log("pay PayTipsForUnnamedFragment show");
            PayTipsForUnnamedFragment.show(new PayTipsForUnnamedCallback() {
                @Override
                public void onSuccess(boolean isAdult, boolean supportPay) {
                    SdkLogger.log("pay PayTipsForUnnamedFragment success isValid " + isAdult + " isAdult " + supportPay);
                    //防沉迷界面弹窗之后，继续请求支付订单
                    doPay(cpData,callback);
                }

                @Override
                public void onCancel() {
                    SdkLogger.log("pay PayTipsForUnnamedFragment cancel ");
                    // Cancelling the dialog ends the payment with ERROR_CODE_104.
                    callback.onPayResult(PayCode.ERROR_CODE_104, "");
                }
            });
            return true;
        }
        return false;
    }

    //统一校验支付参数
    private boolean validatePayParams(String order_no, String subject, long total_amount, String notify_url, String pay_key, boolean check_paykey, LGPayCallback callback) {
        // Returns true when the payment must stop, after telling callback, except that a null
        // callback stops silently. A failed SDK init reports -204. Being logged out, or having an
        // empty open id, reports ERROR_CODE_101 and sends a fail report under that code. Callers
        // then add their own PARAM_ERROR fail report.
        if ( callback == null ) return true;
        if ( !LGSDKCore.isSdkInitSuccess() ) {
            callback.onPayResult(-204, "SDK还未初始化完成");
            return true;
        }
        if ( !AccountInfo.isLoggedIn() || TextUtils.isEmpty(AccountInfo.getOpenId())) {
            callback.onPayResult(PayCode.ERROR_CODE_101, "无法支付，请登录后再调用支付");
            PayReporter.reportPayFail(PayCode.ERROR_CODE_101);
            return true;
        }
        String error = null;
        if ( TextUtils.isEmpty(order_no) ) {
            error = "";
        } else if ( TextUtils.isEmpty(subject) ) {
            error = "";
        } else if ( TextUtils.isEmpty(notify_url) ) {
            error = "";
        } else if ( check_paykey && TextUtils.isEmpty(pay_key) ) {
            error = "";
        } else if ( total_amount <= 0 ) {
            error = "";
        }
        if ( !TextUtils.isEmpty(error) ) {
            callback.onPayResult(PayCode.PARAM_ERROR, String.format("", error));
            return true;
        }
        return false;
    }
}
