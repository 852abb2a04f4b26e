package cn.zenbedex.android.collector.device;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class WifiInfoHandler implements InvokeHandler {
    public final WifiManager wifiManager;

    public WifiInfoHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return this.getConnectionInfo();
    }

    /**
     * A null manager throws NullPointerException. A null connection info is returned unchanged.
     */
    public WifiInfo getConnectionInfo() {
        return this.wifiManager.getConnectionInfo();
    }
}
