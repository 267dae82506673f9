package com.alipay.sdk.k;

/**
 * Stand-in for the Alipay SDK's H5 pay result (named as the code names it): a() is the result
 * code, "9000" paid, "6001" cancelled.
 */
public class a_2 {
    private final String resultCode;

    public a_2(String resultCode) {
        this.resultCode = resultCode;
    }

    public String a() {
        return resultCode;
    }
}
