package cn.zenbedex.android.binder.collect.impl;

import android.content.Context;
import android.location.LocationManager;

import cn.zenbedex.android.binder.CollectorCallback;
import cn.zenbedex.android.collector.device.LocationEnabledChecker;
import cn.zenbedex.android.collector.device.LocationProvider;
import cn.zenbedex.android.collector.device.LocationProviderStatus;

/** Location switch, enabled providers and the last known fix. */
public class LocationInfoCollector extends ProbeCollector {

    public LocationInfoCollector(Context context, CollectorCallback callback) {
        super(context, callback);
    }

    @Override
    protected void collect() {
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        probe("enabled", LocationEnabledChecker.create(context)::call);
        probe("providers", LocationProviderStatus.create(context, location)::call);
        probe("last", LocationProvider.create(context, location)::supply);
    }
}
