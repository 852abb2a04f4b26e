package cn.zenbedex.android.shell.inter;

/** A probe that yields one value when invoked. */
@FunctionalInterface
public interface InvokeHandler {
    Object invoke() throws Throwable;
}
