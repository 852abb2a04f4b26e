package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.device.supplier.ValueSupplier;
import cn.zenbedex.android.service.ServiceHandle;

public final class ServiceHandleProvider implements ValueSupplier {
    public ServiceHandle handle;

    public ServiceHandleProvider(ServiceHandle handle) {
        this.handle = handle;
    }

    public static ServiceHandleProvider create(final ServiceHandle serviceHandle) {
        return new ServiceHandleProvider(serviceHandle);
    }

    /**
     * Passes the stored handle, which may be null, to SystemServices.collectServiceInfo. Any
     * Throwable propagates to the caller.
     */
    @Override
    public Object get() throws Throwable {
        return SystemServices.collectServiceInfo(this.handle);
    }
}
