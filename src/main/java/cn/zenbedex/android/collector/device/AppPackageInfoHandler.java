package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class AppPackageInfoHandler implements InvokeHandler {

    public final Context context;

    public AppPackageInfoHandler(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke() {
        return getPackageInfo();
    }

    public PackageInfo getPackageInfo() {
        try {
            return context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Any failure, including a missing package or a null context, yields null, so callers
            // of invoke must handle null.
            return null;
        }
    }
}
