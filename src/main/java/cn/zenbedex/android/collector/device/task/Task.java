package cn.zenbedex.android.collector.device.task;

/** A probe that yields one value. Implementers name it load() or call(); each stands for the other. */
public interface Task {
    default Object load() throws Throwable {
        return call();
    }

    default Object call() throws Throwable {
        return load();
    }
}
