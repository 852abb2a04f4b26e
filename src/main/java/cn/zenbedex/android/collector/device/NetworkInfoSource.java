package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * Unlike the other sources, these fields are mutable. SystemServices gets whatever they hold when
 * collect runs, and none is checked for null here.
 */
public final class NetworkInfoSource implements Collector.Source {

    public Context context;
    public ConnectivityManager connectivityManager;
    public WifiManager wifiManager;

    public NetworkInfoSource(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
    }

    public static NetworkInfoSource create(Context context, ConnectivityManager connectivityManager,
            WifiManager wifiManager) {
        return new NetworkInfoSource(context, connectivityManager, wifiManager);
    }

    @Override
    public Object collect() {
        return SystemServices.getNetworkInfo(this.context, this.connectivityManager, this.wifiManager);
    }
}
