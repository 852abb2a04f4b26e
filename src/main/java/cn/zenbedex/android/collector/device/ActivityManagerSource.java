package cn.zenbedex.android.collector.device;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Provider for running apps. Nothing is queried at construction, only on each get, so results
 * reflect call time.
 */
public final class ActivityManagerSource implements DeviceInfo.Provider {

    public final Context context;
    public final ActivityManager activityManager;

    public ActivityManagerSource(Context context, ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }

    public static ActivityManagerSource create(Context context, ActivityManager activityManager) {
        return new ActivityManagerSource(context, activityManager);
    }

    @Override
    public Object get() {
        return SystemServices.runningApps(context, activityManager);
    }
}
