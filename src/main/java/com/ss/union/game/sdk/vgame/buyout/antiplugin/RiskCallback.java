/*
 * Receives a risk code and three integer parameters passed on from the risk SDK.
 */
package com.ss.union.game.sdk.vgame.buyout.antiplugin;

public interface RiskCallback {
    void onRisk(int riskCode, int param0, int param1, int param2);
}
