package cn.zenbedex.android.collector.device;

import android.telephony.TelephonyManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

public final class PhoneCountProvider implements InvokeHandler {
  public final TelephonyManager telephonyManager;

  public PhoneCountProvider(TelephonyManager telephonyManager) {
    this.telephonyManager = telephonyManager;
  }

  @Override
  public Object invoke() {//-> Integer
    return getPhoneCount();
  }

  /**
   * Boxes the int count. A null manager fails here, not at construction; getPhoneCount needs API
   * level 23.
   */
  public Integer getPhoneCount() {
    return telephonyManager.getPhoneCount();
  }
}
