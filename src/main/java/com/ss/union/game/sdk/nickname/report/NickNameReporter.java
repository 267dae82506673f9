/*
 * Sends three events with fixed names through PageStater.onEvent. Each carries a one-entry map
 * whose "from" key holds the caller's integer as a decimal string.
 */
package com.ss.union.game.sdk.nickname.report;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.Collections;

/**
 * Nickname screen events, each with the screen's "from".
 */
public class NickNameReporter {

    private static void report(String event, int from) {
        // singletonMap builds an immutable one-entry map; for example, from 2 gives {"from": "2"}.
        PageStater.onEvent(event, Collections.singletonMap("from", String.valueOf(from)));
    }

    public static void reportShow(int from) {
        report("lg_nick_name_show", from);
    }

    public static void reportRandomClick(int from) {
        report("lg_nick_name_random_click", from);
    }

    public static void reportConfirmClick(int from) {
        report("lg_nick_name_confirm_click", from);
    }
}
