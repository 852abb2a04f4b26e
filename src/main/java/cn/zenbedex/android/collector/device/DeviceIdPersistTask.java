package cn.zenbedex.android.collector.device;

import android.content.Context;

/** Writes the holder's device ID to its setting and its file (DeviceIdentifier.refreshAsync runs it). */
public class DeviceIdPersistTask implements Runnable {
    public final DeviceIdentifier identifier;
    public final Context context;

    public DeviceIdPersistTask(DeviceIdentifier identifier, Context context) {
        this.identifier = identifier;
        this.context = context;
    }

    @Override
    public void run() {
        String id = DeviceIdentifier.deviceIdOf(identifier);
        DeviceIdentifier.saveToSettings(context, id);
        DeviceIdentifier.saveToFile(context, id);
    }
}
