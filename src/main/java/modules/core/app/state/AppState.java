/*
 * Keeps one shared list of activities that callers add and remove themselves. release finishes
 * each one and then empties the list.
 */
package modules.core.app.state;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens; release() closes them all when the app exits.
 */
public final class AppState {

    private static final AppState INSTANCE = new AppState();

    private final List<Activity> activities = new ArrayList<>();

    public static AppState getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void release() {
        // Loops over a copy, so a remove made during finish cannot change the list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
