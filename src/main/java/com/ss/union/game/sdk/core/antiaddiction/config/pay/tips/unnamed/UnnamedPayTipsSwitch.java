package com.ss.union.game.sdk.core.antiaddiction.config.pay.tips.unnamed;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * Whether a user without real-name verification sees the tips before paying (SDK config).
 */
public class UnnamedPayTipsSwitch {
    public static boolean isEnabled() {
        return Boolean.parseBoolean(ConfigManager.get("unnamed_pay_tips"));
    }
}
