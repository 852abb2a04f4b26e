/*
 * Reads device identifiers by loading a class by name and calling its one-argument Context methods
 * through reflection. The constructor creates the instance once; each getter then looks up and
 * invokes a method on it, returning null on any failure. collectIds reads four values through
 * Common.decode and joins them, and start reports this provider to the inherited callback.
 */
package cn.zenbedex.android.binder.ipc.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.zenbedex.android.binder.ipc.Config;
import cn.zenbedex.android.shared.util.Common;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ReflectiveDeviceIdProvider extends AbstractDeviceIdProvider{

  public Object instance;

  public Class clazz;

  public ReflectiveDeviceIdProvider(Context context, Config config) {
    super(context, config);
    initInstance();
  }

  /**
   * 查询四个值并用分隔符拼接；除第二段外其余三段都为空时返回 null
   */
  private String collectIds() {
    String thirdPart = Common.decode(decode("2e55090b4c54540f13540f105b5f49524e490808474440", 42));
    String fourthPart = Common.decode(decode("2e461a185f47471c03484c5a415d5a1b1657505a6170465f53", 57));
    String firstPart = Common.decode(decode("2e04585a1d05055e42055e410a0e18031f185954151218", 123));
    // TextUtils.isEmpty treats null as empty; the second value is read only after one of the
    // others is non-empty, so it alone never makes the result non-null.
    if (!TextUtils.isEmpty(fourthPart) || !TextUtils.isEmpty(firstPart) || !TextUtils.isEmpty(thirdPart)){
      String secondPart = Common.decode(decode("2e5509045f544d4002105b5f49524e49080f4f45595f404043525d45", 42));
      // Each decode("20", k) has one byte, which the key never touches, so all three separators
      // are equal; a null part is appended as the text "null".
      return firstPart + decode("20", 66) +
          secondPart + decode("20", 77)
          + thirdPart + decode("20", 43) + fourthPart;
    }
    return null;
  }


  @SuppressLint("PrivateApi")
  private void initInstance() {
    try {
      clazz = Class.forName(decode("3f2c22636f2f2a363d262d6a672d6a67243d3c62470d14023d393f2d21371b043d3c", 66));
      // Any failure leaves the fields null; if the class loads but construction fails, clazz stays
      // set while instance is null.
      instance = clazz.newInstance();
    } catch (Throwable ignored) {
    }
  }

  /**
   * 十六进制解码后，逐字节与前一字节及密钥异或还原
   */
  public static String decode(String data, int key) {
    try {
      int length = data.length() / 2;
      char[] chars = data.toCharArray();
      byte[] bytes = new byte[length];
      for (int index = 0; index < length; index++) {
        int pos = index * 2;
        int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
        bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
      }
      byte mask = (byte) (key ^ 0x62);
      bytes[0] ^= 0x5c;
      byte previous = bytes[0];
      for (int index = 1; index < length; index++) {
        bytes[index] = (byte) (previous ^ bytes[index] ^ mask);
        previous = bytes[index];
      }
      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  @Override
  public boolean isSupported() {
    // Can be true while instance is null, in which case every getter returns null.
    return clazz != null || instance != null;
  }

  @Override
  public String getPrimaryId() {
    if (instance == null) {
      return null;
    }
    try {
      // getDeclaredMethod finds only methods declared on that class; a missing method, a throw
      // inside it or a non-String result all reach the catch and yield null.
      Method method = clazz.getDeclaredMethod(decode("3b0b183c090104", 107) , Context.class);
      String result = (String) method.invoke(instance, context);
      return result;
    } catch (Throwable ignored) {
    }
    return null;
  }

  @Override
  public String getName() {
    return decode("045a4345494f" , 41);
  }


  @Override
  public String getSecondaryId() {
    if (instance == null) {
      return null;
    }
    try {
      Method method = clazz.getDeclaredMethod(decode("3b2b380b3e2124", 75) , Context.class);
      String result = (String) method.invoke(instance, context);
      return result;
    } catch (Throwable ignored) {
    }
    return null;
  }

  @Override
  public String getTertiaryId() {
    if (instance == null) {
      return null;
    }
    try {
      Method method = clazz.getDeclaredMethod(decode("3b3f2c06333530", 95) , Context.class);
      String result = (String) method.invoke(instance, context);
      return result;
    } catch (Throwable ignored) {
    }
    return null;
  }


  @Override
  public void start(ScheduledThreadPoolExecutor scheduledThreadPool) {
    // The callback runs synchronously on the calling thread.
    callback.onResult(this);
  }

  @Nullable
  @Override
  public String getIds() {
    // Built from collectIds, not from the three getters.
    String ids = collectIds();
    return ids;
  }
}
