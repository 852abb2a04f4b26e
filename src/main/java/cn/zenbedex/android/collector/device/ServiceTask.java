package cn.zenbedex.android.collector.device;

public class ServiceTask implements Runnable {

    public final SystemServices service;

    public ServiceTask(SystemServices service) {
        this.service = service;
    }

    /**
     * The service and its handler both come from the same SystemServices instance; 121 is passed
     * unchanged.
     */
    @Override
    public void run() {
        SystemServices.getServiceFrom(service)
                .call(HandlerWrapper.wrap(SystemServices.getHandler(service)), 121);
    }
}
