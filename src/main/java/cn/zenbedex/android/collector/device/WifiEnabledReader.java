/*
 * Adapts WifiManager.isWifiEnabled to InvokeHandler, so invoke() returns the Wi-Fi enabled state,
 * boxed as a Boolean, from the manager given at construction.
 */
package cn.zenbedex.android.collector.device;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class WifiEnabledReader implements InvokeHandler {
    public final WifiManager wifiManager;

    public WifiEnabledReader(final WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return this.isEnabled();
    }

    public Boolean isEnabled() {
        return this.wifiManager.isWifiEnabled();
    }
}
