package cn.zenbedex.android.collector.device;

import android.content.Context;

public final class DeviceInfoProvider implements Invocation.Handler {
  /**
   * Stored as given and passed unchanged to getDeviceInfo on every invoke.
   */
  public final Context context;

  /**
   * Equivalent to calling the constructor.
   */
  public static DeviceInfoProvider create(Context context) {
    return new DeviceInfoProvider(context);
  }

  public DeviceInfoProvider(Context context) {
    this.context = context;
  }

  @Override
  public Object invoke() {
    return SystemServices.getDeviceInfo(context);
  }
}
