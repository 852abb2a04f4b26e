// Stand-in for the Umeng analytics SDK, which no registry serves: event calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {}

    public static void onEvent(Context context, String eventId) {}
}
