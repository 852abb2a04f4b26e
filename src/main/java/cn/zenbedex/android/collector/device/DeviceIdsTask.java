/*
 * Wraps a Context as a Task whose call returns the result of SystemServices.getDeviceIds for it.
 */
package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.task.Task;

public final class DeviceIdsTask implements Task {
    /**
     * Unlike the sibling tasks, this field is not final, so it can be reassigned after
     * construction.
     */
    public Context context;

    public DeviceIdsTask(Context ctx) {
        this.context = ctx;
    }

    public static DeviceIdsTask create(Context context) {
        return new DeviceIdsTask(context);
    }

    @Override
    public Object call() {
        return SystemServices.getDeviceIds(context);
    }

}
