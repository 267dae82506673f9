package com.ss.union.game.sdk.vgame.buyout.antiplugin;

import android.content.Context;

/**
 * Risk engine abstraction; init must be called before setListener2 or setConfig2.
 */
public interface RiskControl {
    void init(Context context);

    void setListener2(RiskCallback callback);

    void setConfig2(String config);
}
