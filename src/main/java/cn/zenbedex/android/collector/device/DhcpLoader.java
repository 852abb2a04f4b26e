package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.task.Task;

public final class DhcpLoader implements Task {

    /**
     * Shared instance, but public and not final; instance() returns whatever the field holds.
     */
    public static DhcpLoader INSTANCE = new DhcpLoader();

    public static DhcpLoader instance() {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable {
        return SystemServices.dhcpInfo();
    }

}
