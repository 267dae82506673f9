/*
 * Checks that GameFacade hands out one cached service per getter and name, keeps options and
 * values in separate maps, and that reset() drops both the maps and the cached services.
 */
package com.ss.union.game.sdk.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.core.service.base.api.types.ConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameFacadeTest {

    @Test
    public void registryKeepsOneServicePerTypeAndNameUntilReset() {
        GameFacade.init(RuntimeEnvironment.getApplication(), "main");
        // The same name gives the same instance on a repeated call and a different name gives a
        // new one; the other getters follow the same rule.
        ConfigService config = GameFacade.getConfig("a");
        assertSame(config, GameFacade.getConfig("a"));
        assertNotSame(config, GameFacade.getConfig("b"));
        assertSame(GameFacade.getSetting("a"), GameFacade.getSetting("a"));
        assertSame(GameFacade.getTrack("a"), GameFacade.getTrack("a"));
        assertSame(GameFacade.getReport("a"), GameFacade.getReport("a"));
        assertNotSame(GameFacade.getCache("a"), GameFacade.getCache("b"));

        GameFacade.putOption("channel", "demo");
        GameFacade.putValue("level", "3");
        GameFacade.setTag("test");
        // putOption feeds getHeaders and putValue feeds getParams, while the tag set in between
        // shows up in neither map.
        assertEquals(Map.of("channel", "demo"), GameFacade.getHeaders());
        assertEquals(Map.of("level", "3"), GameFacade.getParams());

        GameFacade.reset();
        assertTrue(GameFacade.getHeaders().isEmpty());
        assertTrue(GameFacade.getParams().isEmpty());
        assertNotSame(config, GameFacade.getConfig("a"));
    }
}
