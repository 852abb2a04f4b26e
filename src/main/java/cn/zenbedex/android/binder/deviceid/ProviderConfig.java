package cn.zenbedex.android.binder.deviceid;

import cn.zenbedex.android.binder.collect.CollectorTask;

/** Told when an IdProvider is ready (binder.CollectorCallback implements it). */
public interface ProviderConfig {
    void onProviderReady(CollectorTask task);
}
