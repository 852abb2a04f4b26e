/*
 * Wraps a Context as a Task whose call returns whatever SystemServices.readContextId yields for
 * that Context.
 */
package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.task.Task;

public final class ContextIdProvider implements Task {
    public final Context context;

    public ContextIdProvider(Context context) {
        this.context = context;
    }

    public static ContextIdProvider create(Context context) {
        return new ContextIdProvider(context);
    }

    @Override
    public Object call() {

        // The single-argument overload is used here; ReflectiveDeviceIdProvider calls the one that
        // also takes a WifiManager.
        return SystemServices.readContextId(context);
    }

}
