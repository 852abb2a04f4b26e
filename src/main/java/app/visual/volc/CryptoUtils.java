package app.visual.volc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * SHA-256 and HMAC-SHA256 helpers for the request signing in ImageUploader. Strings are hashed
 * as UTF-8; hex output is lower case.
 */
public class CryptoUtils {
    public static final String HMAC_SHA256 = "HmacSHA256";

    public static byte[] hmac(byte[] key, String content) throws Exception {
        Mac mac = newSigner();
        mac.init(new SecretKeySpec(key, HMAC_SHA256));
        return mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
    }

    public static Mac newSigner() {
        try {
            return Mac.getInstance(HMAC_SHA256);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] sha256Bytes(String content) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String sha256Hex(String content) {
        return toHex(sha256Bytes(content));
    }

    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
