package core;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.Stack;

/**
 * The app's live activities, newest on top: BaseFragmentActivity pushes itself in onCreate and
 * removes itself in onDestroy.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final Stack<Activity> activities = new Stack<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.push(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public int activityCount() {
        return activities.size();
    }

    /**
     * The most recently created activity still alive, or null when none is.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.peek();
    }

    /**
     * Finishes every activity and ends the process.
     */
    public void exitApp(Context context) {
        for (Activity activity : activities.toArray(new Activity[0])) {
            activity.finish();
        }
        activities.clear();
        Process.killProcess(Process.myPid());
    }
}
