/*
 * Looks up a string resource by name in the app's own package. An unknown name gives id 0, which
 * getString rejects.
 */
package com.ss.union.game.sdk.base.utils;

import android.content.Context;

import com.ss.union.game.sdk.shared.utils.ContextHolder;

public class ResourceUtils {
    public static String getString(String name) {
        Context context = ContextHolder.getContext();
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
