package cn.zenbedex.android.collector.device;

import android.content.Context;

/**
 * get() reads the public context field at call time, so a later reassignment changes what it
 * supplies.
 */
public final class ContextServiceProvider implements Suppliers.Supplier {
    public Context context;

    public ContextServiceProvider(Context context) {
        this.context = context;
    }

    public static ContextServiceProvider create(Context context) {
        return new ContextServiceProvider(context);
    }

    @Override
    public Object get() {
        return SystemServices.getContextService(context);
    }
}
