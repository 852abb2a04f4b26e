package cn.zenbedex.android.binder.collect.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import cn.zenbedex.android.binder.CollectorCallback;

/** The battery, from the sticky battery broadcast and BatteryManager. */
public class BatteryInfoCollector extends ProbeCollector {

    public BatteryInfoCollector(Context context, CollectorCallback callback) {
        super(context, callback);
    }

    @Override
    protected void collect() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        for (String key : new String[]{BatteryManager.EXTRA_LEVEL, BatteryManager.EXTRA_SCALE, BatteryManager.EXTRA_STATUS,
                BatteryManager.EXTRA_PLUGGED, BatteryManager.EXTRA_HEALTH, BatteryManager.EXTRA_TEMPERATURE}) {
            addLine(key + "=" + (battery == null ? null : battery.getIntExtra(key, -1)));
        }
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        probe("capacity", () -> manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }
}
