/*
 * The contract for paying without an account. It covers building a sign string and paying either
 * with separate fields or with one paramsJson string.
 */
package com.ss.union.game.sdk.pay.callback;

/**
 * Payment without an account.
 */
public interface IPayNoAccountService {
    String generateSignNoAccount(String cp_user_id, String order_no, String subject, String total_amount,
                                 String pay_notify_url, String pay_key, String product_name, long mode, int is_first_pay,
                                 String out_charge_channel, String out_charge_channel_param);

    void tryPayNoAccount(String cp_user_id, String order_no, String subject, long total_amount, String pay_notify_url,
                         String pay_key, String product_name, long mode, int is_first_pay, String out_charge_channel,
                         LGPayCallback callback);

    /**
     * The same payment given as one JSON string, answered through the same LGPayCallback as the
     * field-by-field form.
     */
    void tryPayNoAccount(String paramsJson, LGPayCallback callback);
}
