package com.ss.union.game.sdk.pay.model;

/**
 * An order made without an account: its number, the cashier page's URL, and the merchant domain
 * sent as Referer.
 */
public class OrderData {
    public String orderId;
    public String payInfo;
    public String payExtra;
}
