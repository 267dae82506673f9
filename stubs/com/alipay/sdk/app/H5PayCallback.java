package com.alipay.sdk.app;

import com.alipay.sdk.k.a_2;

/**
 * Stand-in for the Alipay SDK's H5 pay callback.
 */
public interface H5PayCallback {
    void onPayResult(a_2 result);
}
