/*
 * A shared Task whose call returns the build serial string from SystemServices.getBuildSerial,
 * needing no Context.
 */
package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.task.Task;

public final class ProviderSingleton implements Task {
    /**
     * Created eagerly when the class loads and handed out by every getInstance call.
     */
    public static ProviderSingleton instance = new ProviderSingleton();

    public static ProviderSingleton getInstance() {
        return instance;
    }

    @Override
    public final Object call() {

        final String serial = SystemServices.getBuildSerial();
        return serial;
    }
}
