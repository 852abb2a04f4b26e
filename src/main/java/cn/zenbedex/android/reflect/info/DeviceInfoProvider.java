package cn.zenbedex.android.reflect.info;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoProvider
  extends ReflectiveBridge
{
  public static final String TARGET = decode("732b667c3d272f25373d6669292c303b202b6c7a312223323e21272d6dea4607d5262626262626944615c7944607674607674615754615754607d5944615c726944607674615c82b24", 28);

  public DeviceInfoProvider(Class clazz)
  {
    super(clazz);
    this.secondaryName = decode("636c743d246c7f7e6f637c7a70", 65);
    this.primaryName = decode("730d405a1b010903111b404f0f0a161d060d4a5c170405141807010b4bcc6021f3000000000000b26033e1b26021416021416033536033536021f3b26033e100b26021416033ee0d02", 58);
  }

  // Decodes a hex string whose bytes are XOR-chained with a key derived from the given value.
  public static String decode(String encoded, int seed)
  {
    try
    {
      int length = encoded.length() / 2;
      char[] chars = encoded.toCharArray();
      byte[] bytes = new byte[length];
      for (int index = 0; index < length; index++)
      {
        int offset = index * 2;
        int high = "0123456789abcdef".indexOf(chars[offset]) << 4;
        bytes[index] = ((byte)("0123456789abcdef".indexOf(chars[offset + 1]) | high));
      }
      // Seed 28 gives key 0x1c ^ 0x3a = 0x26; the first byte is unmasked with 0x10 instead of the
      // key.
      byte key = (byte)(seed ^ 0x3a);
      bytes[0] ^= 0x10;
      byte previous = bytes[0];
      for (int index = 1; index < length; index++)
      {
        bytes[index] = ((byte)(previous ^ bytes[index] ^ key));
        previous = bytes[index];
      }
      return new String(bytes, "UTF-8");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return "";
    }
  }

  public String getDeviceId(Context context)
  {
    String methodName = decode("7e35", 80);
    // The reflected result is cast to String, so any other non-null type throws
    // ClassCastException.
    return (String)invokeMethod(methodName, new Object[] { context });
  }

  public Map getDeviceInfo(Context context, TelephonyManager telephonyManager)
  {
    String methodName = decode("7e41", 37);
    // Arguments go as context, extras, manager; getExtras returns null here unless overridden, so
    // the middle argument is null.
    return (Map)invokeMethod(methodName, new Object[] { context, getExtras(), telephonyManager });
  }

  /**
   * Supplies the extra values for getDeviceInfo; this class always returns null.
   */
  public HashMap getExtras()
  {
    return null;
  }
}
