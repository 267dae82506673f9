/*
 * Adapts the anti-plugin SDK's APManager to RiskControl. init builds an APConfig with empty
 * identity strings, region type 100 and the risk config currently held in BuyoutSettings.
 * setListener forwards each report from the SDK to a RiskCallback. setConfig later replaces that
 * config, and both calls work through the APManager instance.
 */
package com.ss.union.game.sdk.vgame.buyout.antiplugin;

import android.content.Context;

import com.bytedance.game.antiplugin.APConfig;
import com.bytedance.game.antiplugin.APManager;
import com.bytedance.game.antiplugin.RiskListener;

import vendor.buyout.core.util.BuyoutLogger;
import vendor.buyout.core.util.BuyoutSettings;

public final class AntiPluginRiskController implements RiskControl {
    @Override
    public void init(Context context) {
        APConfig config = new APConfig.Builder().setApplication("")
                .setChannel("")
                .setDeviceId("")
                .setInstallId("")
                .setUserId("")
                .setConfig(BuyoutSettings.getInstance().getRiskConfig())
                .setRegionType(100)
                .build();
        // setListener and setConfig both go through APManager.getInstance(), so this must run
        // first.
        APManager.init(context, config);
        APManager.getInstance();
    }

    @Override
    public void setListener(final RiskCallback callback) {
        APManager.getInstance().setListener(new RiskListener() {
            @Override
            public int receive(int trigger, int param0, int param1, int param2) {
                BuyoutLogger.log("收到SDK数据：" + trigger + "; " + param0 + "; " + param1 + "；" + param2);
                callback.onRisk(trigger, param0, param1, param2);
                // The SDK always gets 0 back, whatever the callback did.
                return 0;
            }
        });
    }

    @Override
    public void setConfig(String config) {
        APManager.getInstance().setConfig(config);
    }
}
