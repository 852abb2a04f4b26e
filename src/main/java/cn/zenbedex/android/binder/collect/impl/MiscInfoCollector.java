package cn.zenbedex.android.binder.collect.impl;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.zenbedex.android.binder.CollectorCallback;
import cn.zenbedex.android.collector.device.BluetoothAdapterProvider;
import cn.zenbedex.android.collector.device.DeviceSettingsCollector;
import cn.zenbedex.android.collector.device.KeyguardInfo;
import cn.zenbedex.android.collector.device.ServiceNameProvider;
import cn.zenbedex.android.collector.device.TelephonyInfoHandler;

/** Lock screen, developer settings, telephony, Bluetooth and the system services present. */
public class MiscInfoCollector extends ProbeCollector {

    public MiscInfoCollector(Context context, CollectorCallback callback) {
        super(context, callback);
    }

    @Override
    protected void collect() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        probe("keyguard", KeyguardInfo.create(context)::invoke);
        probe("settings", DeviceSettingsCollector.create(context)::invoke);
        probe("telephony", TelephonyInfoHandler.create(context, telephony)::collect);
        probe("bluetooth", () -> new BluetoothAdapterProvider().invoke() != null);
        probe("services", ServiceNameProvider.create(context)::get);
    }
}
