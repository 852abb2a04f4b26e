package cn.zenbedex.android.collector.device;

import android.content.Context;

/**
 * Wraps the system-services lookup as a task so TaskRunner can run it with the stored context.
 */
public final class SystemServicesProvider implements TaskRunner.Task {
    public Context context;

    public SystemServicesProvider(Context context) {
        this.context = context;
    }

    public static SystemServicesProvider create(Context context) {
        return new SystemServicesProvider(context);
    }

    @Override
    public Object call() {
        return DeviceInfoCollector.getSystemServices(this.context);
    }
}
