package cn.zenbedex.android.reflect.info.handler;

import cn.zenbedex.android.shell.inter.InvokeHandler;
import cn.zenbedex.android.reflect.info.Connectable;
import cn.zenbedex.android.reflect.info.KeyguardInfo;

public final class RegistryHolder implements InvokeHandler {
    public final Class targetClass;

    public RegistryHolder(Class cls) {
        this.targetClass = cls;
    }

    /**
     * Builds a new KeyguardInfo on every call. A null targetClass makes its constructor throw
     * NullPointerException.
     */
    public Connectable createConnection() {
        return new KeyguardInfo(this.targetClass);
    }

    @Override // cn.zenbedex.android.shell.inter.InvokeHandler
    public Object invoke() {
        return createConnection();
    }
}
