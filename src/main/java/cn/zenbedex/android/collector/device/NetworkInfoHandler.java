package cn.zenbedex.android.collector.device;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class NetworkInfoHandler implements InvokeHandler {
    public final ConnectivityManager manager;

    public NetworkInfoHandler(ConnectivityManager manager) {
        this.manager = manager;
    }

    @Override
    public Object invoke() {
        return getNetworkInfo();
    }

    /**
     * Returns null when no network is active; a null manager throws NullPointerException here.
     */
    public NetworkInfo getNetworkInfo() {
        return manager.getActiveNetworkInfo();
    }
}
