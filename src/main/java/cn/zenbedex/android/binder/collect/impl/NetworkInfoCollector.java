package cn.zenbedex.android.binder.collect.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.binder.CollectorCallback;
import cn.zenbedex.android.collector.device.DhcpLoader;
import cn.zenbedex.android.collector.device.SsidLoader;
import cn.zenbedex.android.collector.device.WifiSource;

/** Active network, Wi-Fi connection, SSID and DHCP. */
public class NetworkInfoCollector extends ProbeCollector {

    public NetworkInfoCollector(Context context, CollectorCallback callback) {
        super(context, callback);
    }

    @Override
    protected void collect() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        probe("network", cn.zenbedex.android.collector.device.NetworkInfoCollector.create(context, connectivity)::invoke);
        probe("wifi", WifiSource.create(context, wifi)::get);
        probe("ssid", SsidLoader.create(context, wifi)::load);
        probe("dhcp", DhcpLoader.instance()::load);
    }
}
