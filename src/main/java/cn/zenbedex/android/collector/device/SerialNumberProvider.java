/*
 * A Context-free Task whose call returns the string from SystemServices.getSerialNumber; create
 * builds a new instance each time.
 */
package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.task.Task;

public final class SerialNumberProvider implements Task {

    public static SerialNumberProvider create() {
        return new SerialNumberProvider();
    }

    @Override
    public Object call() throws Throwable {
        final String serialNumber = SystemServices.getSerialNumber();
        return serialNumber;
    }

}
