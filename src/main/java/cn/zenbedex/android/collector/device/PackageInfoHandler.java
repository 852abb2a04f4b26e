package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.content.pm.PackageInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class PackageInfoHandler implements InvokeHandler {
    public final Context context;
    public final String packageName;

    public PackageInfoHandler(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Object invoke() {
        return this.getPackageInfo();
    }

    public PackageInfo getPackageInfo() {
        // Any failure, including an unknown package name, yields null, so invoke can return null.
        try {
            // Flags 0 asks only for the base package fields.
            return this.context.getPackageManager().getPackageInfo(this.packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }
}
