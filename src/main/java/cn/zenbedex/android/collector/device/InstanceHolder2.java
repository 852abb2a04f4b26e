package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

public final class InstanceHolder2 implements ValueSupplier {
    /**
     * Created once at class load. The field is public and not final, so getInstance returns
     * whatever it holds at that moment.
     */
    public static InstanceHolder2 INSTANCE = new InstanceHolder2();

    public static InstanceHolder2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return SystemServices.collectMiscInfo();
    }
}
