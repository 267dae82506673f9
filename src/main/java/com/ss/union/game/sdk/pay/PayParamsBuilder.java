/*
 * Builds the JSON order string used for payment and signs it when a pay key is configured. The two
 * builders differ only in their first field: buildPayParams always writes open_id, while
 * buildCpPayParams writes cp_user_id only when it is non-empty. Fields are filled in with
 * defaults. signJsonObject then sorts them, buildSignString wraps them in the pay key, and
 * digestHex hashes the result into lowercase hex, which is stored as sign. Any exception makes a
 * builder return null, and callers treat null as a failed build.
 */
package com.ss.union.game.sdk.pay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.log.SdkLogger;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONObject;

public class PayParamsBuilder {


    /**
     * Empty optional strings are left out, except body, custom_callback_info and sign_type: these
     * are always written, as empty strings when missing. total_amount must parse as a long. For
     * example, "100" becomes the number 100, while "1.5" or "abc" makes the method return null.
     */
    public static String buildPayParams(@NonNull String cp_open_id, @NonNull String order_no, @NonNull String subject, String total_amount,
                                        @NonNull String notify_url, @NonNull String product_id, String body, long trade_time, int valid_time, String custom_callback_info,
                                        String sign_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("open_id", cp_open_id);

            if (!TextUtils.isEmpty(order_no)) {
                jsonObject.put("order_no", order_no);
            }
            if (!TextUtils.isEmpty(subject)) {
                jsonObject.put("subject", subject);
            }
            if (!TextUtils.isEmpty(total_amount)) {
                try {
                    // Stored as a number. The signer later reads it back through optString as its
                    // decimal text.
                    jsonObject.put("total_amount", Long.parseLong(total_amount));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (!TextUtils.isEmpty(notify_url)) {
                jsonObject.put("notify_url", notify_url);
            }
            if (!TextUtils.isEmpty(product_id)) {
                jsonObject.put("product_id", product_id);
            }
            if (!TextUtils.isEmpty(body)) {
                jsonObject.put("body", body);
            } else {
                jsonObject.put("body", "");
            }
            // A trade_time of zero or less is replaced by the current epoch milliseconds.
            jsonObject.put("trade_time",
                    trade_time > 0
                    ? trade_time
                    : System.currentTimeMillis());

            // A valid_time of 0 or -5 becomes 600 (60 * 10), while 300 stays 300.
            jsonObject.put("valid_time", valid_time > 0 ? valid_time : 60 * 10);
            if (!TextUtils.isEmpty(custom_callback_info)) {
                jsonObject.put("custom_callback_info", custom_callback_info);
            } else {
                jsonObject.put("custom_callback_info", "");
            }
            if (!TextUtils.isEmpty(sign_type)) {
                jsonObject.put("sign_type", sign_type);
            } else {
                jsonObject.put("sign_type", "");
            }
            // sign is added only after every other field is in place, so it is not part of the
            // signed content. With no pay key, the JSON is returned unsigned.
            String pay_key = ConfigManager.PayConfig.getPayKey();
            if (!TextUtils.isEmpty(pay_key)) {
                String sign = signJsonObject(jsonObject, pay_key);
                jsonObject.put("sign", sign);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
        return jsonObject.toString();
    }

    /**
     * Same field rules and defaults as buildPayParams, except that cp_user_id takes the place of
     * open_id and is skipped when empty.
     */
    public static String buildCpPayParams(@NonNull String cp_user_id, @NonNull String order_no, @NonNull String subject, String total_amount,
                                          @NonNull String notify_url, @NonNull String product_id, String body, long trade_time, int valid_time, String custom_callback_info,
                                          String sign_type) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(cp_user_id)) {
                jsonObject.put("cp_user_id", cp_user_id);
            }

            if (!TextUtils.isEmpty(order_no)) {
                jsonObject.put("order_no", order_no);
            }
            if (!TextUtils.isEmpty(subject)) {
                jsonObject.put("subject", subject);
            }
            if (!TextUtils.isEmpty(total_amount)) {
                try {
                    jsonObject.put("total_amount", Long.parseLong(total_amount));
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            if (!TextUtils.isEmpty(notify_url)) {
                jsonObject.put("notify_url", notify_url);
            }
            if (!TextUtils.isEmpty(product_id)) {
                jsonObject.put("product_id", product_id);
            }
            if (!TextUtils.isEmpty(body)) {
                jsonObject.put("body", body);
            } else {
                jsonObject.put("body", "");
            }
            jsonObject.put("trade_time",
                    trade_time > 0
                    ? trade_time
                    : System.currentTimeMillis());


            jsonObject.put("valid_time", valid_time > 0 ? valid_time : 60 * 10);
            if (!TextUtils.isEmpty(custom_callback_info)) {
                jsonObject.put("custom_callback_info", custom_callback_info);
            } else {
                jsonObject.put("custom_callback_info", "");
            }
            if (!TextUtils.isEmpty(sign_type)) {
                jsonObject.put("sign_type", sign_type);
            } else {
                jsonObject.put("sign_type", "");
            }
            String pay_key = ConfigManager.PayConfig.getPayKey();
            if (!TextUtils.isEmpty(pay_key)) {
                String sign = signJsonObject(jsonObject, pay_key);
                jsonObject.put("sign", sign);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
        return jsonObject.toString();
    }

    private static String signJsonObject(JSONObject jsonObject, String pay_key) {
        // TreeMap orders keys in natural String order, so the signature does not depend on the
        // order in which JSONObject returns its keys. Each value goes through optString, so
        // numbers such as trade_time or total_amount are signed as their decimal text.
        Map<String, String> map = new TreeMap<>();
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {
            String key = it.next();
            String value = jsonObject.optString(key);
            map.put(key, value);
        }
        return buildSignString(map, pay_key);
    }

    /**
     * Builds pay_key, then k1=v1&k2=v2 and so on, then pay_key again, and hashes the whole string.
     * Example with key K and fields body "", open_id "u1" and valid_time 600: the string becomes
     * Kbody=&open_id=u1&valid_time=600K. The last entry is detected with it.hasNext(), so no
     * trailing & is written.
     */
    private static String buildSignString(Map<String, String> map, String pay_key) {
        Set<Map.Entry<String, String>> set = map.entrySet();
        StringBuilder signBuffer = new StringBuilder(pay_key);
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            if (it.hasNext()) {
                signBuffer.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            } else {
                signBuffer.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        signBuffer.append(pay_key);
        // log only the sorted parameters, never the pay key around them
        SdkLogger.logWithTag("PayUtils", "buildPaySign: sign--"
                + signBuffer.substring(pay_key.length(), signBuffer.length() - pay_key.length()));
        return digestHex(signBuffer.toString());
    }

    /**
     * Returns an empty result for empty input, and also when NoSuchAlgorithmException is caught.
     * In both cases the sign field is written as empty.
     */
    private static String digestHex(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String result = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // getBytes() uses the platform default charset, so non-ASCII field values are hashed
            // as that charset encodes them.
            byte[] bytes = digest.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF turns a signed byte into 0..255; for example, -1 becomes 255,
                // which is "ff". Single hex digits get a leading zero, so 10 gives "0a", and every
                // byte adds exactly two characters.
                int temp = b & 0xFF;
                // int to hexString
                String hexStr = Integer.toHexString(temp);
                if (hexStr.length() == 1) {
                    hexStr = "0" + hexStr;
                }
                sb.append(hexStr);
            }
            result = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

}
