package com.alipay.sdk.util;

/**
 * Stand-in for the Alipay SDK's H5 pay result: getResultCode() is the result code, "9000" paid,
 * "6001" cancelled.
 */
public class H5PayResultModel {
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
