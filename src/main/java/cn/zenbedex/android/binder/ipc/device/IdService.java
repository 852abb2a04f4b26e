/*
 * Defines a Binder interface for getting one result string from another process. Stub.asInterface
 * turns an IBinder into an IdService, returning the local object when one is registered under the
 * decoded descriptor and otherwise wrapping the binder in Proxy2. Proxy2.queryIds packs three
 * strings, sends transaction 1 and reads one string back.
 */
package cn.zenbedex.android.binder.ipc.device;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdService extends IInterface{

  public abstract static class Stub extends Binder implements IdService{

    /**
     * Null in gives null out; a same-process binder returns its own implementation, so calls skip
     * parceling.
     */
    public static IdService asInterface(IBinder object) {
      if (object == null) {
        return null;
      } else {
        IInterface iInterface = object.queryLocalInterface(decode("433d3372773c2d3c24206f702e243a363c7b56370e243a163c", 49));
        return (iInterface != null && iInterface instanceof IdService) ? (IdService)iInterface : new Proxy2(object);
      }
    }

    /**
     * 十六进制解码后，逐字节与前一字节及密钥异或还原
     */
    public static String decode(String data, int key) {
      try {
        // Two hex characters make one byte, so an odd trailing character is dropped; a non-hex
        // character makes indexOf return -1 and the byte 0xFF.
        int length = data.length() / 2;
        char[] chars = data.toCharArray();
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
          int pos = index * 2;
          int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
          bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
        }
        byte mask = (byte) (key ^ 0);
        // Empty input gives an empty array, so this throws and the catch returns "".
        bytes[0] ^= 0x20;
        byte previous = bytes[0];
        // Each byte is XORed with the restored previous byte, so order matters: for "2141" with
        // key 1, 0x21 becomes 0x01, then 0x01^0x41^0x01 = 0x41.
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

    public static class Proxy2 implements IdService {

      public IBinder remote;

      public Proxy2(IBinder object) {
        this.remote = object;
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
          // Key offset and first-byte mask differ from Stub.decode, so strings do not decode
          // across the two.
          byte mask = (byte) (key ^ 0x46);
          bytes[0] ^= 0x24;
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
      public IBinder asBinder() {
        return remote;
      }

      public String queryIds(String oaid, String udid, String gaid) throws RemoteException {
        String result = null;
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          // The token and oaid, udid, gaid must match the order the remote side reads them.
          _data.writeInterfaceToken(decode("470e0041440f1e0f17135c431d1709050f4865043d1709250f", 68));
          _data.writeString(oaid);
          _data.writeString(udid);
          _data.writeString(gaid);
          this.remote.transact(1, _data, _reply, 0);
          _reply.readException();
          result = _reply.readString();
        } finally {
          // Recycling in finally frees both parcels even when transact or readException throws.
          _reply.recycle();
          _data.recycle();
        }
        return result;
      }
    }
  }
}
