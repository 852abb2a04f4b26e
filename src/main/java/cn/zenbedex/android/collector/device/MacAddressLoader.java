package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.task.Task;

public final class MacAddressLoader implements Task {

    /**
     * Public and not final, so instance() returns whatever is currently assigned here.
     */
    public static MacAddressLoader INSTANCE = new MacAddressLoader();

    public static MacAddressLoader instance() {
        return INSTANCE;
    }

    @Override
    public Object load() throws Throwable {
        return SystemServices.macAddress();
    }

}
