package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

/**
 * Each create() makes a new stateless instance whose get() asks
 * SystemServices.collectAdditionalInfo.
 */
public final class AdditionalInfoProvider implements ValueSupplier {
    public static AdditionalInfoProvider create() {
        return new AdditionalInfoProvider();
    }

    @Override
    public Object get() {
        return SystemServices.collectAdditionalInfo();
    }
}
