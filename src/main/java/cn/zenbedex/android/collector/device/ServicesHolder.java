package cn.zenbedex.android.collector.device;

public final class ServicesHolder implements Invocation.Handler {
  /**
   * Public and non-final, so getInstance returns whatever was last assigned.
   */
  public static ServicesHolder INSTANCE = new ServicesHolder();

  public static ServicesHolder getInstance() {
    return INSTANCE;
  }

  @Override
  public Object invoke() {
    return SystemServices.getServices();
  }
}
