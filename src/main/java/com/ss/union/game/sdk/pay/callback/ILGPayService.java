/*
 * The contract for paying with an account. It covers building a sign string, asking whether an
 * amount can be paid, and paying either with separate order fields or with one cpReportData
 * string.
 */
package com.ss.union.game.sdk.pay.callback;

/**
 * Payment with an account.
 */
public interface ILGPayService {
    String generateSign(String cp_open_id, String order_no, String subject, String total_amount, String notify_url,
                        String product_id, String body, long trade_time, int valid_time, String custom_callback_info,
                        String sign_type);

    /**
     * The amount here is a long, as in tryPay, while generateSign takes total_amount as a String.
     */
    void queryPaySupport(long totalAmount, LGPaySupportCallback callback);

    void tryPay(String cp_order_no, String subject, long total_amount, String notify_url, String product_id, String body,
                long trade_time, int valid_time, String custom_callback_info, LGPayCallback callback);

    void tryPay(String cpReportData, LGPayCallback callback);
}
