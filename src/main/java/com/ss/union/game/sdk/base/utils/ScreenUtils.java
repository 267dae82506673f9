/*
 * Reports the screen width and height in pixels, from the held context's display metrics.
 */
package com.ss.union.game.sdk.base.utils;

import com.ss.union.game.sdk.shared.utils.ContextHolder;

public class ScreenUtils {
    public static int getScreenWidth() {
        return ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return ContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
