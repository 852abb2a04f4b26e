package cn.zenbedex.android.collector.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class PackageInfoProvider implements InvokeHandler {

    public final Context context;
    public final String packageName;

    public PackageInfoProvider(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    @Override
    public Object invoke() {
        return getPackageInfo();
    }

    /**
     * Any Exception, such as NameNotFoundException for an unknown package, yields null instead of
     * propagating.
     */
    public PackageInfo getPackageInfo() {
        try {
            PackageManager pm = context.getPackageManager();
            // GET_SIGNATURES fills PackageInfo.signatures; without this flag that field stays
            // null.
            return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return null;
        }
    }
}
