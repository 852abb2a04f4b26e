/*
 * Wraps a Context as a Task that, when called, returns the Android ID looked up by
 * SystemServices.getAndroidId.
 */
package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.task.Task;

public final class ContextHolder implements Task {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public static ContextHolder create(Context context) {
        return new ContextHolder(context);
    }

    @Override
    public Object call() {
        // The lookup runs again on every call; this class stores no result.
        return SystemServices.getAndroidId(context);
    }

}
