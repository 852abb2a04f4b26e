package cn.zenbedex.android.collector.device;

import android.net.wifi.WifiInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class WifiSsidHandler implements InvokeHandler {
    public final WifiInfo wifiInfo;

    public WifiSsidHandler(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    public Object invoke() {

        return this.getSsid();
    }

    /**
     * Returns the SSID exactly as WifiInfo reports it; invoke hands back this same value.
     */
    public String getSsid() {
        return wifiInfo.getSSID();
    }
}
