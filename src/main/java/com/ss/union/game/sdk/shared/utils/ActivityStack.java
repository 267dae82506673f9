/*
 * Keeps an ordered list of live activities, with the most recently created or resumed one last,
 * and a set of started activities. register hooks the shared lifecycle callbacks into one
 * Application. onVisible fires onForeground when the first activity starts, and onActivityStopped
 * fires onBackground when the last started one stops; each checks the set before and after its
 * change. Collection changes happen under the class lock while listener calls run outside it.
 * Listeners sit in a CopyOnWriteArrayList, so they can be added during a dispatch.
 */
package com.ss.union.game.sdk.shared.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities through the lifecycle callbacks that LGSDKCore.init registers, and
 * tells listeners when the app comes to the front or goes to the background.
 */
public class ActivityStack {

    public interface AppStateListener {
        void onForeground(Activity activity);

        void onBackground();
    }

    /**
     * The tail is the top activity, and toTop rebuilds the order on create and on resume.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Holds activities that have started and not yet stopped or been destroyed; an empty set means
     * no activity is visible.
     */
    private static final Set<Activity> started = new HashSet<>();
    private static final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private static Application application;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            toTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            onVisible(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resuming moves a returning activity back to the top even though it was created
            // earlier.
            toTop(activity);
            // Resume also counts as visible, but a second add to the set returns false, so no
            // second foreground event fires.
            onVisible(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            boolean background;
            synchronized (ActivityStack.class) {
                // The removal must succeed and leave the set empty. Stopping an activity that was
                // never started, or one of several started ones, does not fire onBackground.
                background = started.remove(activity) && started.isEmpty();
            }
            if (background) {
                for (AppStateListener listener : listeners) {
                    listener.onBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityStack.class) {
                activities.remove(activity);
                // Removing the activity from the started set here fires no onBackground, unlike
                // onActivityStopped.
                started.remove(activity);
            }
        }
    };

    /**
     * Registers once for each application; a new application starts with nothing tracked.
     */
    public static synchronized void register(Application app) {
        // The same instance returns early, so the callbacks are never registered twice on one app.
        // A different app clears both collections before registering.
        if (application == app) {
            return;
        }
        application = app;
        activities.clear();
        started.clear();
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    private static synchronized void toTop(Activity activity) {
        // Removing and then adding moves an existing entry to the end without duplicating it.
        activities.remove(activity);
        activities.add(activity);
    }

    private static void onVisible(Activity activity) {
        boolean foreground;
        synchronized (ActivityStack.class) {
            // wasEmpty is read before the add, so only the first started activity fires. For
            // example, with started = {A}, when B starts the add returns true but wasEmpty is
            // false, so nothing fires.
            boolean wasEmpty = started.isEmpty();
            foreground = started.add(activity) && wasEmpty;
        }
        if (foreground) {
            for (AppStateListener listener : listeners) {
                listener.onForeground(activity);
            }
        }
    }

    public static synchronized Activity getTopActivity() {
        // Walks from the newest entry and skips finishing activities. Returns null when all are
        // finishing or none are tracked.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    public static void addAppStateListener(AppStateListener listener) {
        listeners.add(listener);
    }

    /**
     * Finishes every tracked activity.
     */
    public static void exitApp() {
        List<Activity> copy;
        synchronized (ActivityStack.class) {
            // Finishing runs on a copy outside the lock, so lifecycle callbacks that change the
            // list during the loop do not affect it.
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            activity.finish();
        }
    }
}
