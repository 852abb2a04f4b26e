package cn.zenbedex.android.collector.device;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

/**
 * 系统服务
 */
public final class ActivityManagerProvider implements ValueSupplier {

    public final Context context;
    public final ActivityManager activityManager;

    /**
     * The manager is passed in, not looked up from the context, so callers choose the instance.
     */
    public ActivityManagerProvider(Context context, ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }

    public static ActivityManagerProvider create(Context context, ActivityManager activityManager) {
        return new ActivityManagerProvider(context, activityManager);
    }

    @Override
    public Object supply() {
        // Nothing is cached here; each call queries SystemServices again.
        return SystemServices.getActivityInfo(context, activityManager);
    }
}
