package cn.zenbedex.android.collector.device;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Wraps the Wi-Fi flag so it can be returned through invoke.
 */
public final class WifiEnabledHandler implements InvokeHandler {
    public final WifiManager wifiManager;

    public WifiEnabledHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return this.isEnabled();
    }

    public Boolean isEnabled() {
        // Autoboxes the flag, because invoke must return an Object.
        return this.wifiManager.isWifiEnabled() ? true : false;
    }
}
