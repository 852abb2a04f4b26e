package cn.zenbedex.android.collector.device;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class WifiDhcpHandler implements InvokeHandler {

    public final WifiManager wifiManager;

    public WifiDhcpHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }


    @Override
    public Object invoke() {
        return dhcpInfo();
    }

    /**
     * Throws NullPointerException if built with a null WifiManager, since the constructor does not
     * check it.
     */
    public DhcpInfo dhcpInfo() {
        return wifiManager.getDhcpInfo();
    }
}
