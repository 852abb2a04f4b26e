package cn.zenbedex.android.collector.device;

import android.content.Context;

public class RegistrarTask implements Runnable {
    public final Registrar registrar;
    public final Context context;

    public RegistrarTask(Registrar registrar, Context context) {
        this.registrar = registrar;
        this.context = context;
    }

    @Override
    public void run() {
        // Register runs before bind. Any exception from either is swallowed, so run never fails
        // the thread.
        try {
            Registrar.register(context, Registrar.wrap(registrar));
            Registrar.bind(context, Registrar.wrap(registrar));
        } catch (Exception ignored) {

        }
    }

}
