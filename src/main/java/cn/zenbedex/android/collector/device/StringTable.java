package cn.zenbedex.android.collector.device;

public class StringTable {
    /**
     * Built once at class load. decode never throws, so an entry that fails becomes an empty
     * string instead of failing initialisation.
     */
    public static final String[] ENTRIES = new String[]{
            decode("6b190a3f231c1a103d37010001", 90),
            decode("6b13003637060001000a1a16062a3c", 80),
            decode("6b1d0e273a18144b602407101808", 94),
            decode("6b2f3c1d0c3e32272b0100", 108),
            decode("6b5447746f505c507e7a5e53746d4e595141", 23),
            decode("6b6a794f526c565e7f7360654a5370676f7f", 41),
            decode("6b4b587362584a51545061655352534f42797355", 8),
            decode("6b73604b5a6072696c68554e646662646a6c4d5e7d79", 48),
            decode("6b76654e5f65776c696d504b616367616f69", 53),
            decode("6b1201372a14322f050703050b0d2c3f1c18", 81),
            decode("6b2437021e21272d170b2f33", 103),
            decode("6b091a31201a081316123426021e", 74),
            decode("6b140721301f1636351a14030b1017", 87),
            decode("6b001338290e0c0d080f1f19050b26240b0227250a0b", 67),
            decode("6b392a0e163b141d323b1e1c3332", 122),
            decode("6b31220312202c3935050f3a213025202400002432293532", 114)
    };

    // Decodes a lowercase hex string whose bytes are XOR-chained with a key derived from delta.
    public static String decode(String hexString, int delta) {
        try {
            // An odd trailing character is ignored. An empty input makes rawBytes[0] below throw,
            // and the catch turns that into an empty result.
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();

            byte[] rawBytes = new byte[length];
            for (int i = 0; i < length; ++i) {
                int pos = i * 2;
                // Each pair is high nibble then low, e.g. "4a" gives (4 << 4) | 10 = 74.
                int high = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
                rawBytes[i] = (byte) ("0123456789abcdef".indexOf(hexChars[pos + 1]) | high);
            }

            // The key depends on delta, e.g. 90 ^ 'A' (65) = 27.
            byte keyOffset = (byte) (delta ^ 'A');
            rawBytes[0] ^= 0xC;
            byte tmp = rawBytes[0];
            // Must run left to right, since each byte is XORed with the already-decoded byte
            // before it.
            for (int i = 1; i < length; ++i) {
                rawBytes[i] = (byte) (tmp ^ rawBytes[i] ^ keyOffset);
                tmp = rawBytes[i];
            }

            return new String(rawBytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
