package cn.zenbedex.android.binder.collect.impl;

import android.content.Context;

import cn.zenbedex.android.binder.CollectorCallback;
import cn.zenbedex.android.collector.device.ContextHolder;
import cn.zenbedex.android.collector.device.DeviceIdStore;
import cn.zenbedex.android.collector.device.IdentifierLoader;

/** The device's identity: Android ID, the collector's own device ID and the state of its ID stores. */
public class StateHolder extends ProbeCollector {

    public StateHolder(Context context, CollectorCallback callback) {
        super(context, callback);
    }

    @Override
    protected void collect() {
        probe("android_id", ContextHolder.create(context)::call);
        probe("device_id", IdentifierLoader.create(context, 121)::load);
        probe("id_flags", DeviceIdStore::getErrorFlags);
        probe("stored_ids", DeviceIdStore::getCombinedIds);
    }
}
