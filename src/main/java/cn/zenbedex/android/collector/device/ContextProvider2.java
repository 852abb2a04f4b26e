package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.task.Task;

/**
 * The public context field is read when call runs, so reassigning it changes what gets queried.
 */
public final class ContextProvider2 implements Task {
    public Context context;

    public ContextProvider2(Context ctx) {
        this.context = ctx;
    }

    public static ContextProvider2 create(Context context) {
        return new ContextProvider2(context);
    }

    @Override
    public Object call() {
        return SystemServices.getDeviceIds(context);
    }

}
