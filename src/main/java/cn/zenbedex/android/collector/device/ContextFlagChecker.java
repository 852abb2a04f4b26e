package cn.zenbedex.android.collector.device;

import android.content.Context;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;

public final class ContextFlagChecker implements ValueSupplier {

    public final Context context;

    public ContextFlagChecker(Context context) {
        this.context = context;
    }

    public static ContextFlagChecker create(Context context) {
        return new ContextFlagChecker(context);
    }

    /**
     * Boxed Boolean, so a null from SystemServices would reach supply's caller unchanged.
     */
    public Boolean checkFlag() {
        return SystemServices.checkFlag(context);
    }

    @Override
    public Object supply() throws Throwable {
        // Adapts checkFlag to the ValueSupplier interface.
        return checkFlag();
    }
}
