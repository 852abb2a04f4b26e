package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.task.Task;

public final class CpuInfoLoader implements Task {
    /**
     * Despite its name, this returns a new loader on each call, never a shared one.
     */
    public static CpuInfoLoader instance() {
        return new CpuInfoLoader();
    }

    @Override
    public Object load() {
        return SystemServices.cpuInfo();
    }
}
