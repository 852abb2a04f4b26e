/*
 * Keeps a process-wide stack of activities that callers push as they open, and finishes them one
 * by one, by class or all at once. Entries leave either through removeActivity, which only forgets
 * them, or through finishActivity, which also calls finish. The newest activity is the last
 * element, so top-down loops walk indices from size minus one to zero. exitApp finishes everything
 * and then ends the process.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ActivityStack {
    public static final String adDialog="RTEKSKJHSRZ";
    public Stack<Activity> activities = new Stack<>();
    public static ActivityStack instance;

    /**
     * Lazily creates the shared instance; the second null check inside the class lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static ActivityStack getInstance(){
        if (instance == null){
            Class<ActivityStack> cls = ActivityStack.class;
            synchronized (cls) {
                if (instance == null){
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }



    public void finishAllActivities(Class cls) {
        Activity currentActivity;
        // Each pass finishes the current top, which also removes it, so the stack shrinks until
        // topActivity returns null.
        while (true) {
            currentActivity = topActivity();
            if (currentActivity == null) {
                this.activities.clear();
                return;
            }
            finishNonNullActivity(currentActivity);
        }
    }

    public void finishNonNullActivity(Activity activity) {
        if (activity != null) {
            if (this.activities.contains(activity)) {
                this.activities.remove(activity);
                activity.finish();
            }
        }
    }


    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (this.activities.contains(activity)) {
                this.activities.remove(activity);
                activity.finish();
            }
        }
    }



    public void finishAll() {
        // Walking downward means removing the entry at i leaves lower indices unchanged; with
        // three entries it visits 2, 1, 0.
        for (int i = this.activities.size() - 1; i >= 0; i--) {
            if (this.activities.get(i) != null) {
                finishActivity(this.activities.get(i));
            }
        }
        // Also drops null entries that the loop skipped.
        this.activities.clear();
    }


    public void pushActivity(Activity activity) {
        this.activities.add(activity);
    }

    /**
     * Unlike finishActivity, this does not call finish.
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            if (this.activities.contains(activity)) {
                this.activities.remove(activity);
            }
        }
    }

    public void clearAll() {
        finishAllActivities(null);
    }

    public void exitApp() {
        try {
            finishAll();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when finishing an activity throws, so the process always exits.
            System.exit(0);
        }
    }

    public void finishOthers(Class<?> cls) {
        for (int size = this.activities.size() - 1; size >= 0; size--) {
            if (this.activities.get(size) != null) {
                // Only an exact class match survives; subclasses of cls are finished too.
                if (!this.activities.get(size).getClass().equals(cls)) {
                    finishActivity(this.activities.get(size));
                }
            }
        }
    }

    public Activity topActivity() {
        if (this.activities == null || this.activities.empty()) {
            // Returns null for an empty stack instead of letting lastElement throw.
            return null;
        }
        return this.activities.lastElement();
    }

    // Finishes ad SDK activities from the top of the stack until another activity is on top.
    public void finishAdActivities() {
        while (true) {
            Activity topActivity = topActivity();
            if (topActivity == null) {
                return;
            }
            // An activity counts as an ad screen when its class name contains either prefix; the
            // first non-matching top ends the loop, leaving ad activities lower down in place.
            if (!topActivity.getClass().getName().contains("com.kwad.sdk")) {
                if (!topActivity.getClass().getName().contains("com.qq.e")) {
                    return;
                }
            }
            finishActivity(topActivity);
        }
    }
    public Activity lastActivity(){
        // Throws EmptyStackException when the stack is empty, unlike topActivity.
        return this.activities.lastElement();
    }

      public static boolean isTopActivity(Context context, String cmdName) {
        if (context != null && !TextUtils.isEmpty(cmdName)) {
            // Asks only for the most recent task and compares its top activity's full class name
            // with cmdName exactly.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
            if (runningTaskInfo != null && runningTaskInfo.size() > 0) {
                String cmpNameTemp = runningTaskInfo.get(0).topActivity.getClassName();
                if (cmdName.equals(cmpNameTemp)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void finishTopActivity() {
        // Also throws EmptyStackException on an empty stack.
        finishActivity(this.activities.lastElement());
    }

    public void finishActivityOfClass(Class<?> cls) {
        Iterator it = this.activities.iterator();
        while (it.hasNext()) {
            Activity activity = (Activity) it.next();
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
                // Returning right after the removal keeps the iterator from advancing over a
                // modified stack; only the bottom-most match is finished.
                return;
            }
        }
    }

    /**
     * Searches from the bottom, so the oldest exact-class match wins; null if none.
     */
    public Activity getActivity(Class<?> c) {
        if (activities != null)
            for (Activity activity : activities) {
                if (activity.getClass().equals(c)) {
                    return activity;
                }
            }
        return null;
    }
}
