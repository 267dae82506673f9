package com.ss.union.game.sdk.common.dialog;

import android.view.View;

/**
 * Looks a screen's views up by the name of their id. The typed lookup is declared here, outside
 * the generic BaseFragment, so that screens extending the raw BaseFragment keep its type.
 */
public interface ViewFinder {
    View findView(String name);

    @SuppressWarnings("unchecked")
    default <T extends View> T findViewByName(String name) {
        return (T) findView(name);
    }
}
