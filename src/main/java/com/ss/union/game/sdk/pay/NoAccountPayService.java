/*
 * Runs payment without an SDK account. Each public entry wraps the caller's callback with result
 * logging and validates the order fields. startPay then throttles repeat calls, checks the app ID
 * and device ID, creates an order and opens the payment fragment with the returned order data.
 * Fields arrive either separately, and are built into a signed JSON string by PayParamsBuilder, or
 * as a ready JSON string that is checked and passed on unchanged. The only shared state is the
 * time of the last accepted payment, used to drop calls less than one second apart.
 */
package com.ss.union.game.sdk.pay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.log.SdkLogger;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.pay.callback.CreateOrderCallback;
import com.ss.union.game.sdk.pay.callback.IPayNoAccountService;
import com.ss.union.game.sdk.pay.callback.LGPayCallback;
import com.ss.union.game.sdk.pay.fragment.NoAccountPayFragment;
import com.ss.union.game.sdk.pay.helper.PayOrderHelper;
import com.ss.union.game.sdk.pay.model.OrderData;
import com.ss.union.game.sdk.pay.report.PayReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付管理
 */
public class NoAccountPayService implements IPayNoAccountService {

    /**
     * Minimum gap between accepted startPay calls; a call within 1000 ms of the last accepted one
     * is dropped.
     */
    private static final int MIN_PAY_INTERVAL_MS = 1000;
    /**
     * Instance returned by NoAccountPayManager, so all callers share its throttle timestamp.
     */
    static final NoAccountPayService INSTANCE = new NoAccountPayService();
    /**
     * Time of the last call that isTooFrequent let through; starting at 0 lets the first call
     * pass.
     */
    private long lastPayTimeMillis = 0;

    private void startPay(String cpUserID, String paramsJson, LGPayCallback callback) {
        // A throttled call returns without invoking the callback, so the caller gets no result for
        // it.
        if (isTooFrequent()) {
            return;
        }
        // checkAppAndDevice reports its own failures to the callback and returns only a flag, so
        // the IDs are read again below.
        if (checkAppAndDevice(paramsJson, callback)) {
            return;
        }

        String appID = AppIdManager.lgAppID();
        String deviceID = AppLogManager.getInstance().getDeviceId();
        // 创建订单
        createOrder(appID, cpUserID, deviceID, paramsJson, callback);
    }

    /**
     * Returns the same JSON string that the field-based tryPayNoAccount would build from these
     * fields, with "MD5" as the last builder argument.
     */
    @Override
    public String generateSignNoAccount(@NonNull String cp_user_id, @NonNull String order_no, @NonNull String subject,
                                        String total_amount, @NonNull String pay_notify_url, @NonNull String pay_key,String product_name,
                                        long mode,int is_first_pay,String out_charge_channel,String out_charge_channel_param) {
        return PayParamsBuilder.buildCpPayParams(cp_user_id, order_no, subject, total_amount + "",pay_notify_url,pay_key,product_name,
                mode,is_first_pay,out_charge_channel,"MD5");
    }


    @Override
    public void tryPayNoAccount(@NonNull String cp_user_id, @NonNull String order_no, @NonNull String subject,
                                long total_amount, @NonNull String pay_notify_url, @NonNull String pay_key,String product_name,
                                long mode,int is_first_pay,String out_charge_channel,final LGPayCallback callback) {
        SdkLogger.log("no account pay start 1");
        PayReporter.reportPayEntry(ConfigManager.AppConfig.appName());
        // With no callback there is nowhere to report results, so the call ends after logging; the
        // entry report above has already been sent.
        if (callback == null) {
            SdkLogger.log("no account pay callback cannot be null");
            return;
        }
        // Every result of this call, from validation through the payment fragment, passes through
        // this wrapper and is logged before it reaches the caller.
        final LGPayCallback wrapCallback = new LGPayCallback() {
            @Override
            public void onPayResult(int code, String message) {
                SdkLogger.log("no account pay result: code = " + code + " msg = " + message);
                callback.onPayResult(code, message);
            }
        };

        // pay_key is required on this path because it is needed for signing. The reason goes to
        // the callback, and the report uses PARAM_ERROR even in the uninitialized-SDK case, which
        // the callback receives as -204.
        boolean isInvalid = checkPayParams(cp_user_id, order_no, subject, total_amount, pay_notify_url, pay_key,true, wrapCallback);
        if (isInvalid) {
            PayReporter.reportPayFailed(PayCode.PARAM_ERROR);
            return;
        }

        // total_amount is turned into its decimal string, so 600 becomes "600"; an empty result
        // means signing failed.
        String paramsJson = PayParamsBuilder.buildCpPayParams(cp_user_id, order_no, subject, total_amount + "",pay_notify_url,pay_key,product_name,
                mode,is_first_pay,out_charge_channel,"MD5");
        if (TextUtils.isEmpty(paramsJson)) {
            wrapCallback.onPayResult(PayCode.PARAM_ERROR, "生成签名信息失败，请检查参数");
            PayReporter.reportPayFailed(PayCode.PARAM_ERROR);
            return;
        }
        startPay(cp_user_id, paramsJson, wrapCallback);
    }

    /**
     * Returns true when payment must stop. Every failure except a null callback goes to the
     * callback and is reported as PARAM_ERROR. The pay-start report is sent before the checks, and
     * the app ID is checked before the device ID, so only the first missing one is named.
     */
    private boolean checkAppAndDevice(String paramsJson, LGPayCallback callback) {
        if (callback == null) {
            return true;
        }
        // 上报开始启动支付
        PayReporter.reportPayStart();

        if (TextUtils.isEmpty(paramsJson)) {
            // 生成支付加密数据失败
            callback.onPayResult(PayCode.PARAM_ERROR, "生成签名信息失败，请检查参数");
            PayReporter.reportPayFailed(PayCode.PARAM_ERROR);
            return true;
        }

        String appID = AppIdManager.lgAppID();
        String deviceID = AppLogManager.getInstance().getDeviceId();
        // 创建订单参数获取失败,请稍后重试.
        String errorParamName = null;
        if (TextUtils.isEmpty(appID)) {
            errorParamName = "app_id";
        } else if (TextUtils.isEmpty(deviceID)) {
            errorParamName = "device_id";
        }
        if (!TextUtils.isEmpty(errorParamName)) {
            callback.onPayResult(PayCode.PARAM_ERROR, String.format("创建订单参数 %s 获取失败,请稍后重试.", errorParamName));
            PayReporter.reportPayFailed(PayCode.PARAM_ERROR);
            return true;
        }
        return false;
    }

    @Override
    public void tryPayNoAccount(String paramsJson, final LGPayCallback callback) {
        SdkLogger.log("no account pay start 2");
        PayReporter.reportPayEntry(ConfigManager.AppConfig.appName());
        if (callback == null) {
            SdkLogger.log("no account pay callback cannot be null");
            return;
        }
        final LGPayCallback wrapCallback = new LGPayCallback() {
            @Override
            public void onPayResult(int code, String message) {
                SdkLogger.log("no account pay result: code = " + code + " msg = " + message);
                callback.onPayResult(code, message);
            }
        };

        // Declared outside the try so that startPay can use it after parsing.
        String cp_user_id = null;
        try {

            JSONObject jsonObject = new JSONObject(paramsJson);
            // For missing keys, optString yields an empty string and optLong yields 0, so absent
            // fields fail checkPayParams instead of throwing. The notify URL is read from the key
            // notify_url.
            cp_user_id = jsonObject.optString("cp_user_id");
            String order_no = jsonObject.optString("order_no");
            String subject = jsonObject.optString("subject");
            long total_amount = jsonObject.optLong("total_amount");
            String pay_notify_url = jsonObject.optString("notify_url");
            // The pay key is not checked on this path, and the JSON string itself goes unchanged
            // to startPay.
            boolean isInvalid = checkPayParams(cp_user_id, order_no, subject, total_amount, pay_notify_url, null,false, wrapCallback);
            if (isInvalid) {
                PayReporter.reportPayFailed(PayCode.PARAM_ERROR);
                return;
            }
        } catch (JSONException e) {
            // Malformed JSON is reported with the same message as a signing failure.
            e.printStackTrace();
            wrapCallback.onPayResult(PayCode.PARAM_ERROR, "生成签名信息失败，请检查参数");
            PayReporter.reportPayFailed(PayCode.PARAM_ERROR);
            return;
        }
        startPay(cp_user_id, paramsJson, wrapCallback);
    }

    /**
     * 创建订单
     */
    private void createOrder(final String appID, final String cpUserID, String deviceID, String paramsJson, final LGPayCallback callback) {
        SdkLogger.log("pay checkoutNativePayMode start");
        SdkLogger.log("pay createOrder start");
        // The order request receives the app ID, device ID and parameter JSON; cpUserID is used
        // only afterwards, by the payment fragment.
        PayOrderHelper.createOrder(appID, deviceID, paramsJson, new CreateOrderCallback() {
            @Override
            public void onFailure(int code, String message) {
                SdkLogger.log("pay createOrder fail code " + code + " msg " + message);
                callback.onPayResult(code, message);
            }

            @Override
            public void onSuccess(OrderData data) {
                // The server's order ID, pay info and pay extra, plus cpUserID, open the payment
                // fragment, whose result goes straight to the callback.
                SdkLogger.log("pay createOrder success " + data.orderId);
                // 打开弹窗
                NoAccountPayFragment.show(data.orderId, data.payInfo, data.payExtra, cpUserID, new LGPayCallback() {
                    @Override
                    public void onPayResult(int code, String message) {
                        callback.onPayResult(code, message);
                    }
                });
            }
        });
    }

    /**
     * 检查参数
     */
    private boolean checkPayParams(String cp_user_id, String order_no, String subject, long total_amount, String pay_notify_url, String pay_key,boolean isCheckPayKey, LGPayCallback callback) {
        // Returns true when the request is rejected. An uninitialized SDK gives code -204.
        // Otherwise only the first failing field is reported, in this order: cp_user_id, order_no,
        // subject, notify URL, pay_key (only when isCheckPayKey) and amount. For example, with
        // subject empty and amount 0, only subject is reported, as PARAM_ERROR.
        if (callback == null) {
            return true;
        }
        if (!LGSDKCore.isSdkInitSuccess()) {
            // SDK还未初始化完成
            callback.onPayResult(-204, "SDK还未初始化完成");
            return true;
        }
        String errorMsg = null;
        if (TextUtils.isEmpty(cp_user_id)) {
            errorMsg = "cp_user_id 不能为空";
        } else if (TextUtils.isEmpty(order_no)) {
            errorMsg = "order_no 不能为空";
        } else if (TextUtils.isEmpty(subject)) {
            errorMsg = "subject 不能为空";
        } else if (TextUtils.isEmpty(pay_notify_url)) {
            errorMsg = "notify_url 不能为空";
        }else if (isCheckPayKey &&  TextUtils.isEmpty(pay_key)) {
            errorMsg = "pay_key 不能为空";
        } else if (total_amount <= 0) {
            errorMsg = "支付金额必须大于 0";
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            callback.onPayResult(PayCode.PARAM_ERROR, String.format("支付请求参数检查 %s，请稍后重试。", errorMsg));
            return true;
        }
        return false;
    }

    /**
     * 检查是否频繁点击支付处理
     */
    private boolean isTooFrequent() {
        // The timestamp advances only when a call is let through, so rejected calls do not extend
        // the window. For example, after a call accepted at t, a call at t+400 is dropped, and a
        // call at t+1000 passes and becomes the new mark.
        long current_time_millis = System.currentTimeMillis();
        if (current_time_millis - lastPayTimeMillis < MIN_PAY_INTERVAL_MS) {
            return true;
        }
        lastPayTimeMillis = System.currentTimeMillis();
        return false;
    }
}
