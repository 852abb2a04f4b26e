package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.task.Task;

public final class SerialLoader implements Task {

    public static SerialLoader INSTANCE = new SerialLoader();

    public static SerialLoader instance() {
        return INSTANCE;
    }

    /**
     * Alias for instance(); both return the same shared INSTANCE field.
     */
    public static SerialLoader getInstance() {
        return instance();
    }

    /**
     * Unlike the other loaders, declares no checked exception.
     */
    @Override
    public Object load() {
        return SystemServices.serial();
    }

}
