/*
 * Adapts Android's ServiceConnection to a ConnectionHandler: each connect callback is wrapped in a
 * ConnectTask and passed to ConnectionHandler.post, so the handler's onConnected runs when that
 * task runs.
 */
package cn.zenbedex.android.binder.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class HandlerConnection implements ServiceConnection {
    public final ConnectionHandler handler;

    public HandlerConnection(ConnectionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ConnectionHandler.post(handler, new ConnectTask(this, name, service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        //no-op
    }

}
