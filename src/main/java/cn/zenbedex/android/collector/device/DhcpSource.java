package cn.zenbedex.android.collector.device;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Reads DHCP info from the Wi-Fi manager anew on every invoke. Nothing is cached here.
 */
public final class DhcpSource implements InvokeHandler {
    public final WifiManager wifiManager;

    public DhcpSource(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return dhcpInfo();
    }

    public DhcpInfo dhcpInfo() {
        return wifiManager.getDhcpInfo();
    }
}
