package cn.zenbedex.android.collector.device.provider;

/** A probe that yields one value. */
@FunctionalInterface
public interface ValueProvider {
    Object get() throws Throwable;
}
