package cn.zenbedex.android.binder.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.zenbedex.android.binder.device.BaseServiceIdentifier;

import java.util.concurrent.Executor;

/**
 * Binds one service for a BaseServiceIdentifier. The binder callback (service.HandlerConnection) posts
 * onConnected to the executor; the connection is released once the identifier has its binder.
 */
public class ConnectionHandler {
    public final Context context;
    public final BaseServiceIdentifier identifier;
    public final Executor executor;
    public HandlerConnection connection;

    public ConnectionHandler(Context context, BaseServiceIdentifier identifier, Executor executor) {
        this.context = context;
        this.identifier = identifier;
        this.executor = executor;
    }

    /** False when the service cannot be bound (absent, or refused). */
    public boolean bind(Intent intent) {
        connection = new HandlerConnection(this);
        try {
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        release(this);
        return false;
    }

    public void onConnected(ComponentName name, IBinder binder) {
        try {
            identifier.onServiceConnected(name, binder);
        } finally {
            release(this);
        }
    }

    public static void post(ConnectionHandler handler, Runnable task) {
        handler.executor.execute(task);
    }

    public static void release(ConnectionHandler handler) {
        HandlerConnection connection = handler.connection;
        handler.connection = null;
        if (connection != null) {
            try {
                handler.context.unbindService(connection);
            } catch (Exception ignored) {
            }
        }
    }
}
