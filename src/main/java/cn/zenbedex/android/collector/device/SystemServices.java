package cn.zenbedex.android.collector.device;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.zenbedex.android.service.ServiceHandle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The probes behind the adaptor classes of this package: each adaptor makes one call here. Values
 * are plain maps, lists and strings. The no-argument probes read the application context given to
 * attach (FMAgent gives it); the instance part serves ServiceRunnable and ServiceTask.
 */
@SuppressWarnings({"deprecation", "MissingPermission"})
public class SystemServices {
    public static volatile Context appContext;
    private static volatile Map cachedBuild;

    public Callback callback;
    public Service service;
    public Handler handler;

    public interface Callback {
        void onCollected(Object value);
    }

    public interface Service {
        void call(HandlerWrapper handler, int kind);
    }

    public static void attach(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Callback getCallback(SystemServices services) {
        return services.callback;
    }

    public static Service getServiceFrom(SystemServices services) {
        return services.service;
    }

    public static Handler getHandler(SystemServices services) {
        return services.handler;
    }

    private static Map map(Object... keysAndValues) {
        Map map = new LinkedHashMap();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map merge(Map... maps) {
        Map all = new LinkedHashMap();
        for (Map map : maps) {
            all.putAll(map);
        }
        return all;
    }

    private static <T> T manager(Context context, String name) {
        return (T) context.getSystemService(name);
    }

    // Identity

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String androidId() {
        return getAndroidId(appContext);
    }

    /** The held device ID; when there is none yet, DeviceIdStore gives one and the holder keeps it. */
    public static String deviceId(Context context) {
        DeviceIdentifier holder = DeviceIdentifier.getInstance();
        if (TextUtils.isEmpty(holder.getDeviceId(context))) {
            holder.setDeviceId(DeviceIdStore.collectIds(context));
            holder.refreshAsync(context);
        }
        return holder.getDeviceId(context);
    }

    public static String getDeviceId() {
        return deviceId(appContext);
    }

    /** The stored device ID only; none is made. */
    public static String readContextId(Context context) {
        return DeviceIdentifier.getInstance().getDeviceId(context);
    }

    public static String readContextId(Context context, WifiManager wifiManager) {
        return ((WifiInfo) new WifiInfoHandler(wifiManager).invoke()).getMacAddress();
    }

    public static Map getDeviceIds(Context context) {
        return map("android_id", getAndroidId(context), "device_id", deviceId(context),
                "stored_ids", DeviceIdStore.getCombinedIds(), "id_flags", DeviceIdStore.getErrorFlags());
    }

    public static String serial() {
        return Build.SERIAL;
    }

    public static String getBuildSerial() {
        return Build.SERIAL;
    }

    public static String getSerialNumber() {
        try {
            return Build.getSerial();
        } catch (Throwable t) {
            return Build.SERIAL;
        }
    }

    // Build, runtime, locale

    public static Map getBuildInfo() {
        return map("model", Build.MODEL, "brand", Build.BRAND, "manufacturer", Build.MANUFACTURER,
                "device", Build.DEVICE, "product", Build.PRODUCT, "hardware", Build.HARDWARE,
                "board", Build.BOARD, "fingerprint", Build.FINGERPRINT, "sdk", Build.VERSION.SDK_INT,
                "release", Build.VERSION.RELEASE);
    }

    public static Map cachedInfo() {
        if (cachedBuild == null) {
            cachedBuild = getBuildInfo();
        }
        return cachedBuild;
    }

    public static Map collectSimpleParams() {
        return map("model", Build.MODEL, "sdk", Build.VERSION.SDK_INT);
    }

    public static String getFactory() {
        return Build.MANUFACTURER;
    }

    public static String getNativeService() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    public static Map cpuInfo() {
        return map("cores", Runtime.getRuntime().availableProcessors(), "abis", getNativeService());
    }

    public static Map getSystemInfo() {
        return map("os", System.getProperty("os.name"), "kernel", System.getProperty("os.version"),
                "vm", System.getProperty("java.vm.version"));
    }

    public static Map collectMiscInfo() {
        return map("uptime", SystemClock.uptimeMillis(), "elapsed", SystemClock.elapsedRealtime());
    }

    public static Map getDefaultInfo() {
        return map("locale", Locale.getDefault().toLanguageTag(), "timezone", TimeZone.getDefault().getID());
    }

    public static Long bootTime(Context context) {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** Data partition and memory sizes in bytes. */
    public static Map collectAdditionalInfo() {
        StatFs data = new StatFs(Environment.getDataDirectory().getPath());
        Map info = map("data_total", data.getTotalBytes(), "data_free", data.getAvailableBytes());
        info.putAll(getActivityInfo(appContext, manager(appContext, Context.ACTIVITY_SERVICE)));
        return info;
    }

    // App

    public static Map appInfo(Context context) {
        PackageInfo info = (PackageInfo) new AppPackageInfoHandler(context).invoke();
        if (info == null) {
            return map("package", context.getPackageName());
        }
        return map("package", info.packageName, "version", info.versionName, "version_code", info.getLongVersionCode(),
                "first_install", info.firstInstallTime, "last_update", info.lastUpdateTime,
                "debuggable", checkFlag(context));
    }

    public static Boolean checkFlag(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static List runningApps(Context context, ActivityManager activityManager) {
        List names = new ArrayList();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                names.add(process.processName);
            }
        }
        return names;
    }

    public static Map getActivityInfo(Context context, ActivityManager activityManager) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memory);
        return map("mem_total", memory.totalMem, "mem_avail", memory.availMem, "mem_low", memory.lowMemory);
    }

    // Network and telephony

    public static Map collectNetworkInfo(Context context, ConnectivityManager connectivityManager) {
        NetworkInfo info = (NetworkInfo) new NetworkInfoHandler(connectivityManager).invoke();
        if (info == null) {
            return map("connected", false);
        }
        return map("connected", info.isConnected(), "type", info.getTypeName(), "subtype", info.getSubtypeName());
    }

    public static Map wifiInfo(Context context, WifiManager wifiManager) {
        WifiInfo info = (WifiInfo) new WifiManagerHandler(wifiManager).invoke();
        if (info == null) {
            return map("wifi_enabled", new WifiEnabledHandler(wifiManager).invoke());
        }
        return map("wifi_enabled", new WifiEnabledHandler(wifiManager).invoke(), "ssid", info.getSSID(),
                "bssid", info.getBSSID(), "rssi", info.getRssi(), "link_speed", info.getLinkSpeed(),
                "ip", info.getIpAddress(), "mac", info.getMacAddress());
    }

    public static String ssid(Context context, WifiManager wifiManager) {
        WifiInfo info = (WifiInfo) new WifiInfoHandler(wifiManager).invoke();
        return info == null ? null : (String) new WifiSsidHandler(info).invoke();
    }

    public static Map connectionInfo() {
        return wifiInfo(appContext, manager(appContext, Context.WIFI_SERVICE));
    }

    public static Map dhcpInfo() {
        DhcpInfo info = (DhcpInfo) new DhcpSource(manager(appContext, Context.WIFI_SERVICE)).invoke();
        return info == null ? null : map("gateway", info.gateway, "netmask", info.netmask, "dns1", info.dns1, "dns2", info.dns2);
    }

    public static String macAddress() {
        return readContextId(appContext, manager(appContext, Context.WIFI_SERVICE));
    }

    public static Map getNetworkInfo(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        return merge(collectNetworkInfo(context, connectivityManager), wifiInfo(context, wifiManager));
    }

    public static Map getNetworkInfo(Context context) {
        return getNetworkInfo(context, manager(context, Context.CONNECTIVITY_SERVICE), manager(context, Context.WIFI_SERVICE));
    }

    public static Map getNetworkInfo() {
        return getNetworkInfo(appContext);
    }

    public static Map collectNetworkParams(Context context) {
        return getNetworkInfo(context);
    }

    public static Map getTelephonyInfo(Context context, TelephonyManager telephonyManager) {
        return map("operator", telephonyManager.getNetworkOperatorName(), "sim_operator", telephonyManager.getSimOperator(),
                "sim_state", telephonyManager.getSimState(), "phone_type", telephonyManager.getPhoneType(),
                "country", telephonyManager.getNetworkCountryIso(),
                "phone_count", new PhoneCountProvider(telephonyManager).invoke());
    }

    public static Map getPhoneInfo() {
        return getTelephonyInfo(appContext, manager(appContext, Context.TELEPHONY_SERVICE));
    }

    public static Map collectDeviceInfo(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager,
                                        TelephonyManager telephonyManager) {
        return merge(getNetworkInfo(context, connectivityManager, wifiManager), getTelephonyInfo(context, telephonyManager));
    }

    // Display, sensors, location

    public static Map getDeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return map("width", metrics.widthPixels, "height", metrics.heightPixels, "density", metrics.density,
                "dpi", metrics.densityDpi);
    }

    public static Map getDeviceInfo() {
        return getDeviceInfo(appContext);
    }

    public static Map collectDeviceParams(Context context) {
        return merge(getBuildInfo(), getDeviceInfo(context));
    }

    public static Map collectSensorInfo(Context context, SensorManager sensorManager, WindowManager windowManager) {
        List types = new ArrayList();
        for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
            types.add(sensor.getStringType());
        }
        Map info = map("sensor_count", types.size(), "sensors", types);
        if (windowManager != null) {
            info.put("window", windowManager.getCurrentWindowMetrics().getBounds().toShortString());
        }
        return info;
    }

    public static Map collectSensorParams(Context context) {
        return collectSensorInfo(context, manager(context, Context.SENSOR_SERVICE), manager(context, Context.WINDOW_SERVICE));
    }

    public static Map getSensorInfo() {
        return collectSensorParams(appContext);
    }

    /** The freshest last known fix of any provider as "lat,lng,accuracy,time", or null. */
    public static String getLocation(Context context, LocationManager locationManager) {
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best == null ? null
                : best.getLatitude() + "," + best.getLongitude() + "," + best.getAccuracy() + "," + best.getTime();
    }

    public static Map collectLocationParams(Context context) {
        LocationManager manager = manager(context, Context.LOCATION_SERVICE);
        return map("enabled", DeviceInfoCollector.isLocationEnabled(context),
                "providers", DeviceInfoCollector.getLocationProviderStatus(context, manager),
                "last", getLocation(context, manager));
    }

    // Security, settings, services

    public static Map getKeyguardService(Context context) {
        KeyguardManager manager = manager(context, Context.KEYGUARD_SERVICE);
        return map("keyguard_secure", manager.isKeyguardSecure(), "device_secure", manager.isDeviceSecure(),
                "locked", manager.isKeyguardLocked());
    }

    public static Map getSettingsService(Context context) {
        return map("adb", Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0),
                "developer", Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0),
                "airplane", Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0));
    }

    /** Which of the system services the collector reads this device offers. */
    public static List getServiceNames(Context context) {
        String[] names = {Context.WIFI_SERVICE, Context.CONNECTIVITY_SERVICE, Context.TELEPHONY_SERVICE,
                Context.LOCATION_SERVICE, Context.SENSOR_SERVICE, Context.BLUETOOTH_SERVICE, Context.KEYGUARD_SERVICE};
        List present = new ArrayList();
        for (String name : names) {
            if (context.getSystemService(name) != null) {
                present.add(name);
            }
        }
        return present;
    }

    // Of the following the adaptors' names are all that is known; each gives the nearest probe above.

    public static Map collectLazyParams() {
        return cachedInfo();
    }

    public static Map collectSystemInfo() {
        return getSystemInfo();
    }

    public static Map collectContextParams(Context context) {
        return appInfo(context);
    }

    public static Map getContextData(Context context) {
        return appInfo(context);
    }

    public static Map getAppService(Context context) {
        return appInfo(context);
    }

    public static Map getSystemData(Context context) {
        return collectDeviceParams(context);
    }

    public static List getContextService(Context context) {
        return getServiceNames(context);
    }

    public static List getContextServices(Context context) {
        return getServiceNames(context);
    }

    public static List getSystemServiceInfo(Context context) {
        return getServiceNames(context);
    }

    public static List getSuppliedServiceInfo(Context context) {
        return getServiceNames(context);
    }

    public static List getCheckedServiceInfo(Context context) {
        return getServiceNames(context);
    }

    public static List resolveServiceInfo(Context context) {
        return getServiceNames(context);
    }

    public static List getService() {
        return getServiceNames(appContext);
    }

    public static List getServices() {
        return getServiceNames(appContext);
    }

    public static List getHeldServiceInfo() {
        return getServiceNames(appContext);
    }

    public static List getHandlerService() {
        return getServiceNames(appContext);
    }

    public static List getHelperInfo() {
        return getServiceNames(appContext);
    }

    public static String collectServiceInfo(ServiceHandle handle) {
        return String.valueOf(handle);
    }
}
