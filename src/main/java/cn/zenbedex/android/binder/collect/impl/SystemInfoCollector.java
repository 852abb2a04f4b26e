package cn.zenbedex.android.binder.collect.impl;

import android.content.Context;

import cn.zenbedex.android.binder.CollectorCallback;
import cn.zenbedex.android.collector.device.BootTimeLoader;
import cn.zenbedex.android.collector.device.BuildInfoCollector;
import cn.zenbedex.android.collector.device.CpuInfoLoader;
import cn.zenbedex.android.collector.device.DefaultServiceProvider;
import cn.zenbedex.android.collector.device.DeviceInfoProvider;
import cn.zenbedex.android.collector.device.SerialNumberProvider;
import cn.zenbedex.android.collector.device.SharedInstanceHolder;

/** Build fields, CPU, runtime, locale, boot time, serial and display. */
public class SystemInfoCollector extends ProbeCollector {

    public SystemInfoCollector(Context context, CollectorCallback callback) {
        super(context, callback);
    }

    @Override
    protected void collect() {
        probe("build", BuildInfoCollector.create()::invoke);
        probe("cpu", CpuInfoLoader.instance()::load);
        probe("system", SharedInstanceHolder.getInstance()::supply);
        probe("locale", DefaultServiceProvider.create()::get);
        probe("boot_time", BootTimeLoader.create(context)::load);
        probe("serial", SerialNumberProvider.create()::call);
        probe("display", DeviceInfoProvider.create(context)::collect);
    }
}
