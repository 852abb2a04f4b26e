package cn.zenbedex.android.collector.device;

/**
 * Wraps the callback delivery as a Runnable so any executor or handler can run it.
 */
public class ServiceRunnable implements Runnable {
    public final SystemServices services;

    public ServiceRunnable(SystemServices services) {
        this.services = services;
    }

    @Override
    public void run() {
        // Hands the shared collector instance to the callback held by the services.
        SystemServices.getCallback(services).onCollected(BuildInfoCollector.create());
    }
}
