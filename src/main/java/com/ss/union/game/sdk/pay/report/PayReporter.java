/*
 * Builds a parameter map from alternating key and value strings and sends it with a fixed event
 * name through PageStater.onEvent. Some events share a name and differ only by a parameter, such
 * as the three unnamed-tips clicks and the two lg_pay_result reports.
 */
package com.ss.union.game.sdk.pay.report;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

/**
 * Pay events, one each.
 */
public class PayReporter {

    private static void report(String event, String... keysAndValues) {
        Map<String, String> params = new HashMap<>();
        // keysAndValues must have an even length, because an odd count reads past the end and
        // throws ArrayIndexOutOfBoundsException. With no pairs the map is empty, as in
        // reportPageOpen. A repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        PageStater.onEvent(event, params);
    }

    public static void reportPayEntry(String appName) {
        report("lg_pay_entry", "app_name", appName);
    }

    public static void reportPayStart(String appName) {
        report("lg_pay_start", "app_name", appName);
    }

    public static void reportPayStart() {
        report("lg_pay_start");
    }

    public static void reportPayCheck() {
        report("lg_pay_check");
    }

    public static void reportPayFail(int code) {
        report("lg_pay_fail", "code", String.valueOf(code));
    }

    /**
     * Sends the same lg_pay_fail event as reportPayFail.
     */
    public static void reportPayFailed(int code) {
        reportPayFail(code);
    }

    public static void reportYoungTipsShow() {
        report("lg_pay_young_tips_show");
    }

    public static void reportUnnamedTipsShow() {
        report("lg_pay_unnamed_tips_show");
    }

    public static void reportCloseClick() {
        report("lg_pay_unnamed_tips_click", "click", "close");
    }

    public static void reportCancelClick() {
        report("lg_pay_unnamed_tips_click", "click", "cancel");
    }

    public static void reportGoClick() {
        report("lg_pay_unnamed_tips_click", "click", "go");
    }

    public static void reportRealNameShown() {
        report("lg_pay_real_name_show");
    }

    public static void reportPageOpen() {
        report("lg_pay_page_open");
    }

    public static void reportCancel() {
        report("lg_pay_cancel");
    }

    /**
     * result is sent as given; for example, reportResult("success", 0) sends result=success and
     * code=0.
     */
    public static void reportResult(String result, int code) {
        report("lg_pay_result", "result", result, "code", String.valueOf(code));
    }

    public static void reportFailure(String message, int code) {
        // The result is fixed to "fail". String.valueOf turns a null message into "null", so the
        // message key is still present.
        report("lg_pay_result", "result", "fail", "code", String.valueOf(code), "message", String.valueOf(message));
    }
}
