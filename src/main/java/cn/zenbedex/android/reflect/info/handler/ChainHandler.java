package cn.zenbedex.android.reflect.info.handler;

import cn.zenbedex.android.shell.inter.InvokeHandler;
import cn.zenbedex.android.reflect.info.DeviceInfoProvider;
import cn.zenbedex.android.reflect.info.Connectable;

public final class ChainHandler implements InvokeHandler {
    public final Class targetClass;

    public ChainHandler(Class cls) {
        this.targetClass = cls;
    }

    /**
     * Builds a new ChainInfo from the stored class on every call. Nothing is cached between calls.
     */
    public Connectable createConnection() {
        return new DeviceInfoProvider(this.targetClass);
    }

    @Override
    public Object invoke() {
        return createConnection();
    }
}
