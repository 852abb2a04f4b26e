package cn.zenbedex.android.binder.collect.impl;

import android.content.Context;
import android.app.ActivityManager;

import cn.zenbedex.android.binder.CollectorCallback;
import cn.zenbedex.android.collector.device.ActivityManagerProvider;
import cn.zenbedex.android.collector.device.ActivityManagerSource;
import cn.zenbedex.android.collector.device.ContextSource;

/** This app's package, the memory state and the running processes. */
public class AppInfoCollector extends ProbeCollector {

    public AppInfoCollector(Context context, CollectorCallback callback) {
        super(context, callback);
    }

    @Override
    protected void collect() {
        ActivityManager activity = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        probe("app", ContextSource.create(context)::get);
        probe("memory", ActivityManagerProvider.create(context, activity)::supply);
        probe("running", ActivityManagerSource.create(context, activity)::get);
    }
}
