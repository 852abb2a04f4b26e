package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.task.Task;

public final class ConnectionInfoLoader implements Task {

    /**
     * Public, non-final shared instance; instance() returns whatever is currently assigned,
     * reassignments included.
     */
    public static ConnectionInfoLoader INSTANCE = new ConnectionInfoLoader();

    public static ConnectionInfoLoader instance() {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable {
        return SystemServices.connectionInfo();
    }

}
