/*
 * A singleton whose static list records the activities added to it, in order. Callers add and
 * remove activities themselves. The finish methods call finish on tracked activities and then drop
 * them from the list. Only the exact class is compared, so a subclass never counts as a match.
 */
package com.alleno.txutils.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the open activities so that they can be closed together.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private static final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    public static synchronized boolean isActivityExist(Class<?> activityClass) {
        for (Activity activity : activities) {
            // Matches by exact runtime class, not instanceof, so a subclass of activityClass does
            // not count.
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishAll() {
        // finish() is called on each tracked activity in the order they were added, and the list
        // is then emptied in one step.
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Closes every tracked activity except those of the given class.
     */
    public synchronized void finishAllExcept(Class<?> activityClass) {
        List<Activity> kept = new ArrayList<>();
        for (Activity activity : activities) {
            if (activity.getClass() == activityClass) {
                kept.add(activity);
            } else {
                activity.finish();
            }
        }
        // Example: given [A1, B, A2] and class A, B is finished and the list keeps [A1, A2] in
        // their order.
        activities.retainAll(kept);
    }
}
