package cn.zenbedex.android.collector.device;

import android.os.Handler;

/** Wraps the Handler a SystemServices service answers on (see ServiceTask). */
public final class HandlerWrapper {
    public final Handler handler;

    private HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public static HandlerWrapper wrap(Handler handler) {
        return new HandlerWrapper(handler);
    }
}
