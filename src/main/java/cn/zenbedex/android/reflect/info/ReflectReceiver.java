package cn.zenbedex.android.reflect.info;

import android.content.Context;

public class ReflectReceiver
  extends ReflectiveBridge
{
  public static final String TARGET = decode("527c312b6a707872606a313e7e7b676c777c3b3d66637a64261d46637a64", 104);

  /**
   * Passes clazz to ReflectWrapper and sets the inherited tag and target from encoded strings.
   */
  public ReflectReceiver(Class clazz)
  {
    super(clazz);
    this.secondaryName = decode("427068213e776170756c72", 126);
    this.primaryName = decode("524508125349414b5953080747425e554e4502045f5a435d1f247f5a435d", 81);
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
      // Seed 104 gives key 0x68 ^ 0x19 = 0x71; the first byte is unmasked with 0x31 instead of the
      // key.
      byte key = (byte)(seed ^ 0x19);
      bytes[0] ^= 0x31;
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

  public void invoke(Context context, String first, String second)
  {
    String methodName = decode("58626278465b7879434a70787a76", 124);
    // The reflected method gets the context and both strings in this order; its result is
    // discarded.
    invokeMethod(methodName, context, first, second);
  }

  public void invoke(String value)
  {
    String methodName = decode("42484f69685859455c7b794259", 71);
    invokeMethod(methodName, new Object[] { value });
  }
}
