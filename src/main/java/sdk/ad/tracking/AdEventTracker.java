/*
 * Sends ad tracking reports over HTTP. Each reporting method takes the map returned by
 * monitor.b(), adds fields such as uuid, message and trans_price, and posts it through HttpClient
 * with callbacks that only write log lines when Dsp debug logging is on. reportExpose, reportClick
 * and reportStatus then send a plain GET to each URL in one of the monitor's String arrays (o or
 * p) through reportUrls. The request-building step of every reporter is wrapped in a catch of
 * Throwable that hands errors to ErrorLogger. No state is kept between calls, and each call makes
 * its own random trace id to pair its log lines.
 */
package sdk.ad.tracking;

import android.util.Log;

import androidx.annotation.NonNull;

import com.ipd.dsp.Dsp;
import com.ipd.dsp.internal.d1.d;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.ad.ad.ad.net.HttpClient;
import sdk.ad.ad.ad.net.ApiUrls;
import sdk.ad.ad.ad.request.GetRequest;
import sdk.ad.ad.ad.request.PostRequest;
import sdk.ad.ad.ad.util.ErrorLogger;
import sdk.ad.ad.ad.util.SdkEnvironment;

public class AdEventTracker {
    public static final String EVENT_CLICK = "EVENT_CLICK";
    public static final String EVENT_LOAD = "EVENT_LOAD";
    public static final String EVENT_OTHER = "EVENT_OTHER";
    public static final String EVENT_FINISH = "EVENT_FINISH";
    public static final String EVENT_COMPLETED = "EVENT_COMPLETED";
    public static final String EVENT_START = "EVENT_START";
    public static final String EVENT_CLOSE = "EVENT_CLOSE";
    public static final String EVENT_ERROR = "EVENT_ERROR";
    public static final String ON_VISIBLE = "onVisible";
    public static final String CLOSE_LINEAR = "close_linear";
    /**
     * 跳过
     */
    public static final String SKIP = "skip";
    /**
     * 全屏
     */
    public static final String FULLSCREEN = "fullscreen";
    /**
     * 视频开始播放
     */
    public static final String START = "start";
    /**
     * 暂停
     */
    public static final String PAUSE = "pause";
    /**
     * 继续播放
     */
    public static final String RESUME = "resume";
    /**
     * 静音
     */
    public static final String MUTE = "mute";
    /**
     * 取消静音
     */
    public static final String UNMUTE = "unmute";
    /**
     * 开始安装
     */
    public static final String INST_START = "inst_start";
    /**
     * 视频中点
     */
    public static final String MID_POINT = "mid_point";
    /**
     * 第一个四分位
     */
    public static final String FIRST_QUARTILE = "first_quartile";
    /**
     * 第三个四分位
     */
    public static final String THIRD_QUARTILE = "third_quartile";
    /**
     * 视频播放完成
     */
    public static final String COMPLETE = "complete";
    /**
     * 页面打开
     */
    public static final String EVENT_PAGE_OPEN = "EVENT_PAGE_OPEN";
    /**
     * 页面打开失败
     */
    public static final String EVENT_PAGE_OPEN_FAIL = "EVENT_PAGE_OPEN_FAIL";
    /**
     * 安装成功
     */
    public static final String EVENT_INSTALL_SUCCESS = "EVENT_INSTALL_SUCCESS";
    /**
     * 安装失败
     */
    public static final String EVENT_INSTALL_FAIL = "EVENT_INSTALL_FAIL";
    /**
     * 下载失败
     */
    public static final String EVENT_DOWNLOAD_FAIL = "EVENT_DOWNLOAD_FAIL";
    /**
     * 页面关闭
     */
    public static final String EVENT_PAGE_CLOSE = "EVENT_PAGE_CLOSE";
    /**
     * DL 开始
     */
    public static final String DL_START = "dl_start";
    /**
     * DL 成功
     */
    public static final String DL_SUCC = "dl_succ";
    /**
     * DPL 成功
     */
    public static final String DPL_SUCC = "dpl_succ";

    /**
     * 自定义事件上报
     *
     * @param monitor       参数实体
     * @param event         事件
     * @param ad_loaded_end 数据
     */
    public static void reportEvent(d monitor, String event, String ad_loaded_end) {
        // A null monitor throws at monitor.b(), the catch hands the error to ErrorLogger, and
        // nothing is posted. No exception ever leaves this method.
        try {
            // Every field below is added with put on the map from monitor.b(), so if that map
            // already holds event or message, the value given here replaces it.
            Map<String, Object> params = monitor.b();
            params.put("event", event);
            params.put("message", ad_loaded_end);
            // A fresh random id for each call labels the start log line and the later posted or
            // failure line, so the two can be matched when several reports run at once.
            String traceId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable())
                Log.i("Log", "[" + traceId + "] " + event);
            // This two-argument PostRequest is given no URL, unlike the other reporters. The
            // callback only logs, so a failed report is neither retried nor passed back to the
            // caller.
            HttpClient.post(new PostRequest(params, new HttpClient.Callback() {
                @Override
                public void onSuccess(String result) {
                    if (Dsp.isDebugLogEnable())
                        Log.i("Log", "[" + traceId + "] posted");
                }

                @Override
                public void onFailure(int errorCode, String e, Throwable throwable) {
                    if (Dsp.isDebugLogEnable())
                        Log.e("Log", "[" + traceId + "] " + errorCode + "-" + e, throwable);
                }
            }));
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }

    /**
     * 按照自定义事件上报
     *
     * @param monitor 参数实体
     * @param event   事件
     */
    public static void reportMessage(d monitor, String event) {
        // The same string goes into both fields, e.g. reportMessage(m, "EVENT_LOAD") posts
        // event=EVENT_LOAD and message=EVENT_LOAD.
        reportEvent(monitor, event, event);
    }

    /**
     * 曝光上报
     *
     * @param monitor   参数实体
     * @param ad_loaded 数据
     * @param result    数据
     */
    public static void reportExpose(d monitor, int result, String ad_loaded) {
        try {
            Map<String, Object> params = monitor.b();
            // Unlike reportEvent, the exposure body carries the environment uuid and status and
            // the price under trans_price, and no event key is added.
            params.put("uuid", SdkEnvironment.getInstance().getUuid());
            params.put("wx_open_sdk_status", SdkEnvironment.getInstance().getSdkStatus());
            params.put("message", ad_loaded);
            params.put("trans_price", result);
            String traceId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable())
                Log.i("Log", "[" + traceId + "] expose");
            // The same params map and trace id go to two endpoints, the expose URL and the
            // secondary expose URL. Each post has its own callback, so two posted lines for one
            // trace id are expected.
            HttpClient.post(new PostRequest(ApiUrls.getExposeUrl(), params, new HttpClient.Callback() {
                @Override
                public void onSuccess(String result) {
                    if (Dsp.isDebugLogEnable())
                        Log.i("Log", "[" + traceId + "] posted");
                }

                @Override
                public void onFailure(int errorCode, String e, Throwable throwable) {
                    if (Dsp.isDebugLogEnable())
                        Log.e("Log", "[" + traceId + "] " + errorCode + "-" + e, throwable);
                }
            }));
            // If the first post throws synchronously, the catch below skips this second post as
            // well.
            HttpClient.post(new PostRequest(ApiUrls.getSecondaryExposeUrl(), params, new HttpClient.Callback() {
                @Override
                public void onSuccess(String result) {
                    if (Dsp.isDebugLogEnable())
                        Log.i("Log", "[" + traceId + "] posted");
                }

                @Override
                public void onFailure(int errorCode, String e, Throwable throwable) {
                    if (Dsp.isDebugLogEnable())
                        Log.e("Log", "[" + traceId + "] " + errorCode + "-" + e, throwable);
                }
            }));
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
        // This block sits outside the try, so the GET pings still run when building or posting the
        // request threw. The null check is needed because a null monitor reaches here after the
        // catch has logged it.
        if (monitor == null) {
            return;
        }
        // Only a non-empty array from field o is pinged; a null or empty array skips reportUrls.
        String[] urls = monitor.o;
        if (urls != null && urls.length > 0) {
            reportUrls(urls);
        }
    }

    /**
     * Fires one GET for each entry with a null callback, so responses are ignored. Each request
     * has its own try, so one bad URL is logged and the loop goes on with the rest. The array
     * itself must not be null, since the for loop reads it outside any try.
     */
    public static void reportUrls(@NonNull String[] urls) {
        for (String url : urls) {
            try {
                HttpClient.get(new GetRequest(url, null));
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
        }
    }

    /**
     * 点击事件上报
     *
     * @param monitor    参数实体
     * @param downX      消息
     * @param eventExtra 附加参数
     * @param upX        成交价格
     * @param callback   下载地址回调
     */
    public static void reportClick(d monitor, String downX, Map<String, Object> eventExtra, int upX,
                                   Callback<String> callback) {
        try {
            Map<String, Object> params = monitor.b();
            params.put("uuid", SdkEnvironment.getInstance().getUuid());
            params.put("message", downX);
            // Both values come from one clock read: report_ts is whole seconds and report_ms is
            // the raw milliseconds, e.g. ts 12345 gives report_ts 12 and report_ms 12345.
            long ts = System.currentTimeMillis();
            params.put("report_ts", ts / 1000);
            params.put("report_ms", ts);
            // Extras are merged after uuid, message and the timestamps, so an extra with one of
            // those keys overrides them. trans_price is written afterwards and always wins over an
            // extra of that name.
            if (eventExtra != null) {
                params.putAll(eventExtra);
            }
            params.put("trans_price", upX);
            String traceId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable())
                Log.i("Log", "[" + traceId + "] click");
            HttpClient.post(new PostRequest(ApiUrls.getClickUrl(), params, new HttpClient.Callback() {
                @Override
                public void onSuccess(String result) {
                    if (Dsp.isDebugLogEnable())
                        Log.i("Log", "[" + traceId + "] posted");
                    // The callback gets data only on a successful response, and optString gives an
                    // empty string when dl_url is absent. A body that is not a JSON object is
                    // logged at debug level without the debug-log check, and the callback is not
                    // called. onFailure never calls it either.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Callback<String> call = callback;
                        if (call != null) {
                            call.onResult(jsonObject.optString("dl_url"));
                        }
                    } catch (JSONException e) {
                        Log.d("Log", "parse json error");
                    }
                }

                @Override
                public void onFailure(int errorCode, String e, Throwable throwable) {
                    if (Dsp.isDebugLogEnable())
                        Log.e("Log", "[" + traceId + "] " + errorCode + "-" + e, throwable);
                }
            }));
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }

        if (monitor == null) {
            return;
        }
        // Clicks ping the URLs in field p, not field o, which exposure and status reports use.
        String[] urls = monitor.p;
        if (urls != null && urls.length > 0) {
            reportUrls(urls);
        }
    }

    /**
     * 向指定地址上报事件
     *
     * @param monitor         参数实体
     * @param event           上报地址
     * @param downloadStartTs 数据
     */
    public static void reportStatus(d monitor, String event, String downloadStartTs) {
        try {
            Map<String, Object> params = monitor.b();
            params.put("uuid", SdkEnvironment.getInstance().getUuid());
            params.put("wx_open_sdk_status", SdkEnvironment.getInstance().getSdkStatus());
            params.put("message", downloadStartTs);
            String traceId = UUID.randomUUID().toString();
            if (Dsp.isDebugLogEnable())
                Log.i("Log", "[" + traceId + "] " + downloadStartTs);
            // The event argument is the destination handed to PostRequest, while downloadStartTs
            // becomes the message and the logged label, e.g. reportStatus(m, url, "dl_start")
            // posts to url with message=dl_start.
            HttpClient.post(new PostRequest(event, params, new HttpClient.Callback() {
                @Override
                public void onSuccess(String result) {
                    if (Dsp.isDebugLogEnable())
                        Log.i("Log", "[" + traceId + "] posted");
                }

                @Override
                public void onFailure(int errorCode, String e, Throwable throwable) {
                    if (Dsp.isDebugLogEnable())
                        Log.e("Log", "[" + traceId + "] " + errorCode + "-" + e, throwable);
                }
            }));
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }

        if (monitor == null) {
            return;
        }
        // Status reports ping the same field o array as reportExpose, so both kinds of report fire
        // the same GET requests.
        String[] urls = monitor.o;
        if (urls != null && urls.length > 0) {
            reportUrls(urls);
        }
    }

    /**
     * A single-method result hook. reportClick calls onResult from its post's onSuccess with the
     * dl_url string parsed from the response.
     */
    public interface Callback<T> {
        void onResult(T t);
    }
}
