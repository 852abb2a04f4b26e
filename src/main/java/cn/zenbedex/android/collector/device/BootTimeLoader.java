package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.task.Task;

public final class BootTimeLoader implements Task {

    public final Context context;

    public BootTimeLoader(Context context) {
        this.context = context;
    }

    /**
     * Builds a new loader on every call; unlike the singleton loaders, nothing is cached.
     */
    public static BootTimeLoader create(Context context) {
        return new BootTimeLoader(context);
    }

    @Override
    public Object load() throws Throwable {
        return collect();
    }


    /**
     * Returns the boxed Long from SystemServices unchanged.
     */
    public Long collect() {
        return SystemServices.bootTime(context);
    }
}
