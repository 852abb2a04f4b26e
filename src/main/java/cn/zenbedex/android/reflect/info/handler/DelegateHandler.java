package cn.zenbedex.android.reflect.info.handler;

import cn.zenbedex.android.shell.inter.InvokeHandler;
import cn.zenbedex.android.reflect.info.ReflectReceiver;
import cn.zenbedex.android.reflect.info.Connectable;

public final class DelegateHandler implements InvokeHandler {
    public final Class targetClass;

    public DelegateHandler(Class cls) {
        this.targetClass = cls;
    }

    /**
     * Builds a new DelegateInfo from the stored class on every call. Nothing is cached between
     * calls.
     */
    public Connectable createConnection() {
        return new ReflectReceiver(this.targetClass);
    }

    @Override // cn.zenbedex.android.shell.inter.InvokeHandler
    public Object invoke() {
        return createConnection();
    }
}
