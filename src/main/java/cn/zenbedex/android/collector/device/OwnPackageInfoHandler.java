package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class OwnPackageInfoHandler implements InvokeHandler {
    public final Context context;

    public OwnPackageInfoHandler(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke() {
        return this.getPackageInfo();
    }

    /**
     * Looks up this app's own package with flags 0, so no optional fields are requested. Any
     * exception, including a missing package, yields null, so callers must handle null.
     */
    public PackageInfo getPackageInfo() {
        try {
            PackageManager packageManager = this.context.getPackageManager();
            return packageManager.getPackageInfo(
                    this.context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
