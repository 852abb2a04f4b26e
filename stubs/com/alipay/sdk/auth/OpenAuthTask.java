// Stand-in for the Alipay auth SDK, which no registry serves: answers like a signed-in user who
// grants the request (code 9000) with an auth_code hashed from the request, on the main looper.
package com.alipay.sdk.auth;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class OpenAuthTask {
    public enum BizType { AccountAuth }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private static final int OK = 9000;

    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    public void execute(String scheme, BizType bizType, Map<String, ?> params, Callback callback, boolean isShowLoading) {
        String request = scheme + "|" + bizType + "|" + new TreeMap<>(params);
        Bundle result = new Bundle();
        result.putString("auth_code", md5(request));
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(OK, "授权成功", result));
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
