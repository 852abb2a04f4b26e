package cn.zenbedex.android.collector.device;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * Reports the Wi-Fi enabled state boxed as a Boolean; a null manager makes invoke() throw.
 */
public final class WifiInvoker implements InvokeHandler {

    public final WifiManager wifiManager;

    public WifiInvoker(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return isWifiEnabled();
    }

    public Boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }
}
