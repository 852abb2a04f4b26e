package cn.zenbedex.android.collector.device;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class NetworkInfoHandler implements InvokeHandler {
    public final ConnectivityManager connectivityManager;

    public NetworkInfoHandler(ConnectivityManager cm) {
        this.connectivityManager = cm;
    }

    @Override
    public Object invoke() {
        return networkInfo();
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so invoke() can also return
     * null.
     */
    public NetworkInfo networkInfo() {
        return connectivityManager.getActiveNetworkInfo();
    }
}
