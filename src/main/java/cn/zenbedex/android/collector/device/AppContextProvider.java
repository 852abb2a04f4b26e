package cn.zenbedex.android.collector.device;

import android.content.Context;

/**
 * The context is fixed at construction; each get() hands that same context to SystemServices.
 */
public final class AppContextProvider implements Suppliers.Supplier {
    public final Context context;

    public AppContextProvider(Context context) {
        this.context = context;
    }

    public static AppContextProvider create(Context context) {
        return new AppContextProvider(context);
    }

    @Override
    public Object get() {
        return SystemServices.getAppService(context);
    }
}
