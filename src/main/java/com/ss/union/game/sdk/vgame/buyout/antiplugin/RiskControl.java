package com.ss.union.game.sdk.vgame.buyout.antiplugin;

import android.content.Context;

/**
 * Risk engine abstraction; init must be called before setListener or setConfig.
 */
public interface RiskControl {
    void init(Context context);

    void setListener(RiskCallback callback);

    void setConfig(String config);
}
