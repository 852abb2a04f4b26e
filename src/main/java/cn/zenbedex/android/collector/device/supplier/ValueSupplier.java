package cn.zenbedex.android.collector.device.supplier;

/** A probe that yields one value. Implementers name it supply() or get(); each stands for the other. */
public interface ValueSupplier {
    default Object supply() throws Throwable {
        return get();
    }

    default Object get() throws Throwable {
        return supply();
    }
}
