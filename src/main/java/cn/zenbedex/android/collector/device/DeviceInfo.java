package cn.zenbedex.android.collector.device;

/** Holds the DeviceInfo.Provider probe type: one value from get(). */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    @FunctionalInterface
    public interface Provider {
        Object get() throws Throwable;
    }
}
