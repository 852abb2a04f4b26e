package cn.zenbedex.android.collector.device;

import android.bluetooth.BluetoothAdapter;

import cn.zenbedex.android.shell.inter.InvokeHandler;

/**
 * 系统服务BluetoothAdapter封装类
 */
public final class BluetoothAdapterProvider implements InvokeHandler {

    @Override
    public Object invoke() {
        return getBluetoothAdapter();
    }

    public BluetoothAdapter getBluetoothAdapter() {
        // Returns null on devices without Bluetooth, and invoke hands that null on.
        return BluetoothAdapter.getDefaultAdapter();
    }
}
