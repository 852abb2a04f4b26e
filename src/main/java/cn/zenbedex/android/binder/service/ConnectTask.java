/*
 * Carries one service-connection event to a handler: HandlerConnection posts it, and run forwards
 * the component name and binder to the handler's onConnected, releasing the handler if that call
 * throws.
 */
package cn.zenbedex.android.binder.service;

import android.content.ComponentName;
import android.os.IBinder;

public class ConnectTask implements Runnable {
    public final HandlerConnection connection;
    public final ComponentName componentName;
    public final IBinder binder;

    public ConnectTask(HandlerConnection connection,
                       ComponentName componentName,
                       IBinder binder) {
        this.connection = connection;
        this.componentName = componentName;
        this.binder = binder;
    }

    @Override
    public void run() {
        try {
            connection.handler.onConnected(componentName, binder);
        } catch (Throwable e) {
            ConnectionHandler handler = connection.handler;
            // Any Throwable from onConnected is swallowed here; release happens only while
            // handler.connection is non-null.
            if (handler.connection != null) {
                ConnectionHandler.release(handler);
            }
        }
    }
}
