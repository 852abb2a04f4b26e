package cn.zenbedex.android.binder.service;

import android.content.ComponentName;
import android.os.IBinder;

public class ConnectTask implements Runnable {
    public final KeyguardInfo keyguardInfo;
    public final ComponentName componentName;
    public final IBinder binder;

    public ConnectTask(KeyguardInfo keyguardInfo,
                       ComponentName componentName,
                       IBinder binder) {
        this.keyguardInfo = keyguardInfo;
        this.componentName = componentName;
        this.binder = binder;
    }

    @Override
    public void run() {
        // Any Throwable from onConnected is swallowed here. The connection is released only if the
        // handler still holds one, and nothing propagates out of run.
        try {
            keyguardInfo.handler.onConnected(componentName, binder);
        } catch (Throwable e) {
            ConnectionHandler handler = keyguardInfo.handler;
            if (handler.connection != null) {
                ConnectionHandler.release(handler);
            }
        }
    }
}
