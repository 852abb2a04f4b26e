package cn.zenbedex.android.binder.ipc;

import cn.zenbedex.android.binder.collect.CollectorTask;

/** Told when an AbstractDeviceIdProvider has its result (binder.CollectorCallback implements it). */
public interface Config {
    void onResult(CollectorTask task);
}
