package cn.zenbedex.android.collector.device;

/**
 * Holds no state and needs no context, so one shared instance serves every caller.
 */
public final class SimpleParams implements Params.Probe {
    public static SimpleParams INSTANCE = new SimpleParams();

    public static SimpleParams getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return SystemServices.collectSimpleParams();
    }
}
