/*
 * Adapts a WifiManager to the InvokeHandler interface: invoke returns the current WifiInfo through
 * fetchConnectionInfo, which callers can also use directly.
 */
package cn.zenbedex.android.collector.device;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class WifiManagerHandler implements InvokeHandler {
    public final WifiManager wifiManager;

    public WifiManagerHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return fetchConnectionInfo();
    }

    /**
     * Asks the WifiManager for connection info afresh on every call; nothing is stored.
     */
    public WifiInfo fetchConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }
}
