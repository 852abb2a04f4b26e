package cn.zenbedex.android.shell;

import android.content.Context;

import cn.zenbedex.android.binder.ResolveTask;
import cn.zenbedex.android.binder.CollectorManager;
import cn.zenbedex.android.collector.device.SystemServices;
import cn.zenbedex.android.device.provider.SslHttpClient;
import cn.zenbedex.android.shell.common.ErrorReporter;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Entry of the collector. initWithCallback starts the collector tasks (binder.CollectorManager) on their
 * executor and, on a thread of its own, waits for them and hands the callback the blackbox: Base64
 * of the gzipped JSON array of the tasks' records. When the Java system property collector.url is
 * set, the blackbox is first posted there; without it nothing leaves the device.
 */
public final class FMAgent {
    public static final String ENV_PRODUCTION = "production";
    public static final String URL_PROPERTY = "collector.url";

    public interface InitCallback {
        void onEvent(String blackbox);
    }

    private FMAgent() {
    }

    public static void initWithCallback(Context context, String env, InitCallback callback) {
        SystemServices.attach(context);
        CollectorManager manager = CollectorManager.getInstance();
        manager.start(SystemServices.appContext);
        Thread waiter = new Thread(new ResolveTask(manager, blackbox -> deliver(env, (String) blackbox, callback)));
        waiter.setName("FMAgent");
        waiter.start();
    }

    static void deliver(String env, String blackbox, InitCallback callback) {
        String url = System.getProperty(URL_PROPERTY);
        if (blackbox != null && url != null && !url.isEmpty()) {
            try {
                SslHttpClient.post(url, Collections.singletonMap("env", env), blackbox.getBytes(StandardCharsets.UTF_8), 0, null);
            } catch (Exception e) {
                ErrorReporter.report(ErrorReporter.Tags.TAG, "upload failed: " + e);
            }
        }
        if (callback != null) {
            callback.onEvent(blackbox == null ? "" : blackbox);
        }
    }
}
