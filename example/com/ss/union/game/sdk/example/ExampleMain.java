/*
 * A Robolectric test that builds and starts the example activity, then pumps the main looper until
 * a fragment tagged PayFragment is found and resumed. It prints the URL last loaded into that
 * screen's lg_pay_web_view, then sends a back-key release to its dialog.
 */
package com.ss.union.game.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example game under Robolectric, prints the cashier page that opens, then presses
 * back as a player leaving the cashier would.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMain {

    @Test
    public void run() throws InterruptedException {
        Activity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        DialogFragment cashier = null;
        // The loop runs at most 1000 rounds of idle plus a 10 ms sleep, about ten seconds. The
        // sleep lets background threads post their results, and the next idle runs them.
        for (int i = 0; i < 1000 && (cashier == null || !cashier.isResumed()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            cashier = (DialogFragment) game.getFragmentManager().findFragmentByTag("PayFragment");
        }
        // If no screen is found, the test only prints a line and returns, so it still passes.
        if (cashier == null) {
            System.out.println("no cashier page opened");
            return;
        }
        WebView page = cashier.getView().findViewById(game.getResources().getIdentifier("lg_pay_web_view", "id", game.getPackageName()));
        System.out.println("cashier page opened: " + shadowOf(page).getLastLoadedUrl());
        // BaseFragment screens react to the back key only on ACTION_UP, so only that action is
        // dispatched. The idle that follows runs what the dialog posts in response.
        cashier.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
