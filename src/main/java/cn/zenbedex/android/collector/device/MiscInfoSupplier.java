package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

public final class MiscInfoSupplier implements ValueSupplier {
    /**
     * Created once at class load. The field is public and not final, so getInstance returns
     * whatever it holds at that moment.
     */
    public static MiscInfoSupplier INSTANCE = new MiscInfoSupplier();

    public static MiscInfoSupplier getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return SystemServices.collectMiscInfo();
    }
}
