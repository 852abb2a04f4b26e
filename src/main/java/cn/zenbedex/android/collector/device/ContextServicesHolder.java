package cn.zenbedex.android.collector.device;

import android.content.Context;

public final class ContextServicesHolder implements Invocation.Handler {
  /**
   * Stored as given, without a null check, and passed on every invoke.
   */
  public final Context context;

  /**
   * Equivalent to calling the constructor directly.
   */
  public static ContextServicesHolder create(Context context) {
    return new ContextServicesHolder(context);
  }

  public ContextServicesHolder(Context context) {
    this.context = context;
  }

  @Override
  public Object invoke() {
    return SystemServices.getContextServices(context);
  }
}
