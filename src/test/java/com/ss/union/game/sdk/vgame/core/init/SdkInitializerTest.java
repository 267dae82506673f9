/*
 * Starts the SDK through SdkInitializer with a good config and with one lacking app_id, and checks
 * that a callback added beforehand gets the same result as the one passed to init.
 */
package com.ss.union.game.sdk.vgame.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.game.antiplugin.APManager;
import com.ss.union.game.sdk.SdkTestCase;
import com.ss.union.game.sdk.core.LGSDKCore;

import org.junit.Test;

public class SdkInitializerTest extends SdkTestCase {

    @Test
    public void startReachesAddedCallbacksAndBuyout() {
        InitResult direct = new InitResult();
        InitResult added = new InitResult();
        SdkInitializer.addCallback(added);
        SdkInitializer.init(app, direct);
        // Success carries the signed-in test user's open_id followed by /老玩家.
        assertEquals(user.open_id + "/老玩家", direct.await(0));
        assertEquals(user.open_id + "/老玩家", added.await(0));
        assertTrue(SdkInitializer.isInitialized());
        assertTrue(LGSDKCore.isSdkInitSuccess());
        // the buyout component started the anti-plugin engine
        assertNotNull(APManager.getInstance());
    }

    @Test
    public void configWithoutAppIdFails() {
        InitResult direct = new InitResult();
        InitResult added = new InitResult();
        SdkInitializer.addCallback(added);
        SdkInitializer.init(noConfig(), direct);
        // Without app_id both callbacks get CODE_CONFIG_ERROR with SDK配置缺少 app_id, and LGSDKCore
        // does not count as started.
        assertEquals("SDK配置缺少 app_id", direct.await(LGSDKCore.CODE_CONFIG_ERROR));
        assertEquals("SDK配置缺少 app_id", added.await(LGSDKCore.CODE_CONFIG_ERROR));
        assertFalse(LGSDKCore.isSdkInitSuccess());
    }
}
