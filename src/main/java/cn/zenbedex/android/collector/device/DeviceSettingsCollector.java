package cn.zenbedex.android.collector.device;

import android.content.Context;

public final class DeviceSettingsCollector implements InfoCollector.Task {

    public final Context context;

    public DeviceSettingsCollector(Context context) {
        this.context = context;
    }

    /**
     * The context is stored as given and only read when invoke runs, so it must still be usable
     * then.
     */
    public static DeviceSettingsCollector create(Context context) {
        return new DeviceSettingsCollector(context);
    }

    @Override
    public Object invoke() {
        return SystemServices.getSettingsService(context);
    }
}
