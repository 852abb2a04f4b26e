package cn.zenbedex.android.collector.device;

public final class TelephonyInfoProvider implements Invocation.Handler {
  public static TelephonyInfoProvider INSTANCE = new TelephonyInfoProvider();

  public static TelephonyInfoProvider getInstance() {
    return INSTANCE;
  }

  /**
   * Each call queries SystemServices again; nothing is cached here.
   */
  @Override
  public Object invoke() {
    return SystemServices.getPhoneInfo();
  }
}
