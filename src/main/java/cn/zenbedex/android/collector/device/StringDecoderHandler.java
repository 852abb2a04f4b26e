package cn.zenbedex.android.collector.device;

import cn.zenbedex.android.collector.util.Reflector;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class StringDecoderHandler implements InvokeHandler {

    public final String[] strings;

    public StringDecoderHandler(String[] strings) {
        this.strings = strings;
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from index.
    public static String decode(String src, int index) {
        try {
            // Two hex digits make one byte, and an odd trailing digit is dropped. An empty src
            // makes bs[0] throw, and the catch returns "".
            int size = src.length() / 2;
            char[] arr = src.toCharArray();
            byte[] bs = new byte[size];
            for (int x = 0; x < size; x++) {
                int c2 = (("0123456789abcdef".indexOf(arr[x * 2])) << 4) | ("0123456789abcdef".indexOf(arr[x * 2 + 1]));
                bs[x] = (byte) c2;
            }
            // Only the low byte of index reaches the key, so indices 256 apart decode alike.
            byte k = (byte) (index ^ 0x49);
            // Only the first byte is unmasked with a fixed constant. Each later byte also depends
            // on the already decoded byte before it, so decoding must run in order.
            bs[0] = (byte) (bs[0] ^ 0x3c);
            byte pre = bs[0];
            for (int x = 1; x < size; x++) {
                bs[x] = (byte) (pre ^ bs[x] ^ k);
                pre = bs[x];
            }
            return new String(bs, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public Object invoke() {
        return buildMap();
    }

    public Map buildMap() {
        ArrayList<String> allWifis = new ArrayList<>();
        // Copies the array into a fresh list before registering it.
        Collections.addAll(allWifis, strings);
        return Reflector.invokeStatic(decode("1338657a6b2b2b74627b606f6e", 46), allWifis, decode("06", 96));
    }
}
