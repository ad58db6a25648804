/*
 * Keeps a static stack of activities filled by addActivity and trimmed by removeActivity;
 * finishAllActivity finishes each one not already finishing, then clears the stack.
 */
package com.zalsalix.parent;

import android.app.Activity;

import java.util.Stack;

/** The stack of open activities: BaseActivity registers each one, a forced logout finishes them all. */
public class AppManager {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // After clearing, later removeActivity calls have nothing to remove, which Stack.remove
        // treats as a no-op.
        activityStack.clear();
    }
}
