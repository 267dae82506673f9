package com.ss.union.game.sdk.pay.model;

/**
 * An order made with an account: its number, the merchant domain sent as Referer, and the cashier
 * page's URL.
 */
public class PayOrder {
    public String orderId;
    public String orderInfo;
    public String payInfo;
}
