package cn.zenbedex.android.binder;

import android.content.Context;

import cn.zenbedex.android.binder.collect.CollectorTask;
import cn.zenbedex.android.binder.collect.impl.AppInfoCollector;
import cn.zenbedex.android.binder.collect.impl.BatteryInfoCollector;
import cn.zenbedex.android.binder.deviceid.deviceid.DeviceInfoProvider;
import cn.zenbedex.android.binder.device.provider.KeyguardIdentifier;
import cn.zenbedex.android.binder.collect.impl.LocationInfoCollector;
import cn.zenbedex.android.binder.collect.impl.MiscInfoCollector;
import cn.zenbedex.android.binder.collect.impl.NetworkInfoCollector;
import cn.zenbedex.android.binder.ipc.device.ReflectiveDeviceIdProvider;
import cn.zenbedex.android.binder.collect.impl.SensorInfoCollector;
import cn.zenbedex.android.binder.collect.impl.StateHolder;
import cn.zenbedex.android.binder.collect.impl.StorageInfoCollector;
import cn.zenbedex.android.binder.collect.impl.SystemInfoCollector;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class CollectorManager {

  /**
   * Decoded once when the class loads; the same static decoder runs on every use of the class.
   */
  public static final String KEY = decodeString("05061f1d120b", 96);
  public static final long RESOLVE_TIMEOUT_MS = 5000;
  public ReportCollector reportCollector;

  public long lastUpdateTime;
  /**
   * Core threads equal the processor count, so collectors run in parallel up to that many.
   */
  public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(Runtime.getRuntime().availableProcessors());

  /**
   * Volatile so the double-checked locking in getInstance publishes a fully built instance.
   */
  public static volatile CollectorManager instance = null;

  public static CollectorManager getInstance() {
    if (instance == null) {
      synchronized (CollectorManager.class) {
        if (instance == null) {
          instance = new CollectorManager();
        }
      }
    }
    return instance;
  }

  private void init(Context context) {
    // Each start call replaces the collector, discarding results recorded earlier.
    reportCollector = new ReportCollector();

    CollectorCallback collectorHandler = new CollectorCallback(this);
    CollectorTask[] collectorTasks = new CollectorTask[]{
            new ReflectiveDeviceIdProvider(context, collectorHandler),
            new DeviceInfoProvider(context, collectorHandler),
            new SensorInfoCollector(context, collectorHandler),
            new NetworkInfoCollector(context, collectorHandler),
            new AppInfoCollector(context, collectorHandler),
            new KeyguardIdentifier(context, collectorHandler),
            new BatteryInfoCollector(context, collectorHandler),
            new LocationInfoCollector(context, collectorHandler),
            new SystemInfoCollector(context, collectorHandler),
            new StorageInfoCollector(context, collectorHandler),
            new StateHolder(context,collectorHandler),
            new cn.zenbedex.android.binder.device.provider.DeviceIdServiceIdentifier(context, collectorHandler),
            new MiscInfoCollector(context, collectorHandler)
    };
    // Stops submitting further tasks as soon as one submission fails
    try {
      for (CollectorTask job : collectorTasks) {
        submit(new CollectorRunnable(this, job));
      }
    } catch (Exception e) {

    }
  }

  private String getStackTrace(Exception e) {
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    e.printStackTrace(pw);
    pw.flush();
    return sw.toString();
  }

  public static String decodeString(String value, int key) {
    try {
      // Two hex characters per byte; a trailing odd character is ignored.
      int len = value.length() / 2;
      char[] val = value.toCharArray();
      byte[] val2 = new byte[len];

      for (int i = 0; i < len; i++) {
        // A non-hex character gives indexOf -1 and yields a wrong byte rather than an exception.
        val2[i] = (byte) (("0123456789abcdef".indexOf(val[2 * i]) << 4) | "0123456789abcdef".indexOf(val[2 * i + 1]));
      }
      // For key 96 this mask is 96 ^ 120 = 24.
      byte temp = (byte) (key ^ 120);
      // Empty input fails here with an index error and the method returns "".
      val2[0] ^= 82;
      byte temp2 = val2[0];
      for (int i = 1; i < len; i++) {
        // Each byte is unmasked with the previous decoded byte, so bytes must be decoded in order.
        val2[i] = (byte) (temp2 ^ val2[i] ^ temp);
        temp2 = val2[i];
      }
      return new String(val2, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
    }

    return "";
  }

  public static ScheduledThreadPoolExecutor getExecutor(CollectorManager manager) {
    return manager.executor;
  }

  // Records the task's result (or the failure's stack trace) with the time elapsed since start
  private void record(CollectorTask collectorTask) {
    long lastUpTime=System.currentTimeMillis();
    // Collector threads report concurrently; the class lock serializes writes to reportCollector.
    synchronized (CollectorManager.class) {
      try {
        if (collectorTask.isEnabled()||collectorTask.getReport() != null) {
          ReportRecord reportData = ReportRecord.of(collectorTask, lastUpTime - lastUpdateTime);
          reportCollector.record(reportData);
        }
      } catch (Exception e1) {
        ReportRecord stateHolder = ReportRecord.ofSeries(getStackTrace(e1), lastUpTime - lastUpdateTime);
        reportCollector.record(stateHolder);
      }
    }
  }


  public static void handle(CollectorManager manager, CollectorTask collectorTask) {
    manager.record(collectorTask);
  }

  private void submit(Runnable runnable) {
    executor.submit(runnable);
  }

  public ReportCollector getReportCollector() {
    return reportCollector;
  }

  /**
   * Waits, at most RESOLVE_TIMEOUT_MS, until the executor has been idle on two checks in a row
   * (no task running or queued, scheduled ones included), then encodes what was recorded. Results
   * that arrive later (a service that never connects) are left out.
   */
  public static String resolve(CollectorManager manager) {
    long deadline = System.currentTimeMillis() + RESOLVE_TIMEOUT_MS;
    ScheduledThreadPoolExecutor executor = manager.executor;
    for (int idle = 0; idle < 2 && System.currentTimeMillis() < deadline; ) {
      idle = executor.getActiveCount() == 0 && executor.getQueue().isEmpty() ? idle + 1 : 0;
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        break;
      }
    }
    return manager.getReportCollector().encode();
  }

  public void start(Context context) {
    try {
      // Set before init so every recorded elapsed time counts from this call.
      lastUpdateTime = System.currentTimeMillis();
      init(context);
    } catch (Exception e) {

    }

  }
}
