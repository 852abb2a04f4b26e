package cn.zenbedex.android.binder.collect.impl;

import android.content.Context;
import android.os.Environment;

import cn.zenbedex.android.binder.CollectorCallback;
import cn.zenbedex.android.collector.device.AdditionalInfoProvider;

/** Data partition, memory and external storage state. */
public class StorageInfoCollector extends ProbeCollector {

    public StorageInfoCollector(Context context, CollectorCallback callback) {
        super(context, callback);
    }

    @Override
    protected void collect() {
        probe("storage", AdditionalInfoProvider.create()::get);
        probe("external", Environment::getExternalStorageState);
    }
}
