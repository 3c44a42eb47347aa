/*
 * A lazily created singleton keeps open screens in the order they were added. Lookups compare
 * exact classes. finishAllActivity finishes each listed screen that is not already finishing, then
 * empties the list at once.
 */
package com.qq.e.o.minigame;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The mini-game screens that are open (each HXBaseActivity adds itself when created and removes
 * itself when destroyed).
 */
public class HXActivityManager {

    private static HXActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static HXActivityManager getInstance() {
        if (instance == null) {
            instance = new HXActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked; removeActivity removes one occurrence per call.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public boolean containsActivity(Class<?> clazz) {
        for (Activity activity : activities) {
            // Exact class match: an instance of a subclass of clazz does not count.
            if (activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivity() {
        // Iterates over a copy, so removeActivity calls made during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared immediately, without waiting for the screens' own removeActivity calls.
        activities.clear();
    }
}
