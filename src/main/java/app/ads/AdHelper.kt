/*
 * Central helper for ads, permissions, login state and formatting. The full-screen, interstitial
 * and reward loaders run only when both PlateTools switches are on. They ask CoreLuck for an ad
 * and arm a five-second failure toast on their own main-thread Handler, which the ad's observer
 * cancels on show or close. With the switches off, the toast is cleared and the callback runs at
 * once. Missing permissions are explained in PermissionTipDialog, whose confirm either opens the
 * all-files settings screen or hands over to RxPermissionRequest. Login state and the notebook id
 * live in ConfigReader.
 */
package app.ads

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bytedance.applog.AppLog
import app.settings.GameState
import app.ui.dialog.PermissionTipDialog
import app.util.ConfigReader
import app.util.DeviceInfo
import app.util.ChannelUtils
import app.util.ToastHelper
import com.account.module.login.ui.LoginActivity
import com.androidx.plate.PlateTools
import com.androidx.provider.core.CoreLuck
import com.androidx.provider.observer.LuckStatusObserver
import com.androidx.utils.PlateThreadUtils
import com.caltanix.modules.AppContextHolder
import com.google.gson.Gson
import com.receiver.clear.ActivityClearer
import org.jetbrains.anko.internals.AnkoInternals
import java.util.Random
import java.util.concurrent.FutureTask
import java.util.regex.Pattern

object AdHelper {
/**
 * There is one main-looper Handler per ad kind, so removing all callbacks for one kind cancels
 * only that kind's pending failure toast and leaves the others armed.
 */
private val interstitialHandler = Handler(Looper.getMainLooper())
private val fullAdHandler = Handler(Looper.getMainLooper())
private val rewardVideoHandler = Handler(Looper.getMainLooper())
private val rewardHandler = Handler(Looper.getMainLooper())
private val appRewardHandler = Handler(Looper.getMainLooper())

val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)
val CAMERA_PERMISSIONS = arrayOf(
    Manifest.permission.CAMERA
)
val LOCATION_PERMISSIONS = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION,
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
)
/**
 * This is the request code for the all-files settings screen opened in checkAndRequestPermissions;
 * its result reaches the activity's onActivityResult, not this object.
 */
private val REQUEST_CODE = 1111

/**
 * Both bounds are inclusive: (1, 6) gives 1 + nextInt(6), so 1..6. end must not be below start, or
 * nextInt gets a non-positive bound and throws.
 */
@JvmStatic
fun randomInt(start: Int, end: Int): Int {
    val random = Random()
    return start + random.nextInt(end - start + 1)
}

/**
 * The cast back to T holds because the listener only fires for the view it was set on, so the
 * callback gets the typed view without casting.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(callback: (v: T) -> Unit) {
    setOnClickListener { callback(it as T) }
}

/**
 * 隐藏电话号码中间4位
 */
fun maskPhoneNumber(phhoneNumber: String): String {
    // "13812345678" becomes "138" + "****" + "5678". Replacing the four middle characters with
    // themselves always yields "****". Input shorter than 7 characters throws inside substring and
    // returns "".
    try {
        return "${phhoneNumber.substring(0, 3)}${phhoneNumber.substring(3, 7).
        replace(phhoneNumber.substring(3, 7),"****")}${phhoneNumber.substring(7)}"
    } catch (e: Exception) {
        return ""
    }
}

fun isMobileNumber(mobiles: String?): Boolean {
    var matches = false
    try {
        // The number must be 11 digits, starting with 1 and then 3 to 9: "13800000000" matches,
        // but "12800000000" and "1380000000" do not.
        val p = Pattern.compile("^1[3-9]\\d{9}$")
        matches = p.matcher(mobiles).matches()
    } catch (e: Exception) {
        // a null number counts as no match
    }
    return matches
}

/**
 * 加载激励视频广告
 */
fun loadRewardVideoAd(activity: Activity, callback: (() -> Unit)? = null) {
    // The ad request and its failure timer start together. onShow or onClose cancels the timer,
    // and only onClose runs the callback, so the callback waits until the ad is dismissed.
    if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {
        // When getLuckSource() returns 7, requestV gets null instead of a plate bean.
        CoreLuck.requestV(activity, if (PlateTools.getLuckSource() != 7) {
            PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_FOUR))
        } else {
            null
        }, true, object : LuckStatusObserver() {
            override fun onShow() {
                rewardVideoHandler.removeCallbacksAndMessages(null)
            }

            override fun onClose() {
                rewardVideoHandler.removeCallbacksAndMessages(null)
                callback?.invoke()
            }
        })
        // The failure toast appears after 5000 ms unless onShow or onClose has removed it first.
        rewardVideoHandler.postDelayed(RewardVideoLoadFailToast,5000)
    } else {
        // Clearing here drops a toast still pending from an earlier call before the callback runs
        // immediately.
        rewardVideoHandler.removeCallbacksAndMessages(null)
        callback?.invoke()
    }
}

/**
 * 加载全屏广告
 */
fun loadFullAd(activity: Activity, callback: (() -> Unit)? = null) {
    if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {
        CoreLuck.requestV(activity, if (PlateTools.getLuckSource() != 7) {
            PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_TWO))
        } else {
            null
        }, true, object : LuckStatusObserver() {
            override fun onShow() {
                fullAdHandler.removeCallbacksAndMessages(null)
            }

            override fun onClose() {
                fullAdHandler.removeCallbacksAndMessages(null)
                callback?.invoke()
            }
        })
        fullAdHandler.postDelayed(FullAdLoadFailToast,5000)
    } else {
        fullAdHandler.removeCallbacksAndMessages(null)
        callback?.invoke()
    }
}

/**
 * Unlike the other loaders, this one arms no failure toast and has no callback. With the switches
 * off, nothing happens at all.
 */
fun loadDefaultNativeAd(activity: Activity, adContainer: ViewGroup, adIndex: Int = 0) {
    if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {
        CoreLuck.requestN(activity, PlateTools.getPlateBeanByPID(PlateTools
                .decryption(PlateTools.PLATE_EIGHT)), adContainer, true, 0)
    }
}

/**
 * 加载插屏广告
 */
fun loadInterstitialAd(activity: Activity, callback: (() -> Unit)? = null) {
    if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {
        // The plate choice is inverted compared with the other loaders: luck source 7 selects
        // PLATE_FIVE, and any other source selects PLATE_ONE.
        CoreLuck.requestV(activity, if (PlateTools.getLuckSource() == 7) {
            PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_FIVE))
        } else {
            PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_ONE))
        }, true, object : LuckStatusObserver() {
            override fun onShow() {
                interstitialHandler.removeCallbacksAndMessages(null)
            }

            override fun onClose() {
                interstitialHandler.removeCallbacksAndMessages(null)
                callback?.invoke()
            }
        })
        interstitialHandler.postDelayed(InterstitialLoadFailToast,5000)
    } else {
        interstitialHandler.removeCallbacksAndMessages(null)
        callback?.invoke()
    }
}

/**
 * 加载激励内容广告
 */
fun loadDefaultRewardAd(activity: Activity, callback: (() -> Unit)? = null) {
    if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {
        CoreLuck.requestV(activity, PlateTools.getPlateBeanByPID(PlateTools
                .decryption(PlateTools.PLATE_SIX)),
                true, object : LuckStatusObserver() {
            // The callback runs only when the reward completes. Closing the ad early cancels the
            // toast but never calls back.
            override fun onRewardFinish(type: Int, command: String?) {
                rewardHandler.removeCallbacksAndMessages(null)
                callback?.invoke()
            }

            override fun onShow() {
                rewardHandler.removeCallbacksAndMessages(null)
            }

            override fun onClose() {
                rewardHandler.removeCallbacksAndMessages(null)
            }
        })
        rewardHandler.postDelayed(DefaultRewardLoadFailToast,5000)
    } else {
        rewardHandler.removeCallbacksAndMessages(null)
        callback?.invoke()
    }
}

/**
 * 加载APP激励视频广告
 */
fun loadAppRewardAd(activity: Activity, callback: (() -> Unit)? = null) {
    if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()) {
        // This uses the same plate as loadDefaultRewardAd. It differs only in showing the
        // unlock-hint toast on onError.
        CoreLuck.requestV(activity, PlateTools.getPlateBeanByPID(PlateTools
                .decryption(PlateTools.PLATE_SIX)),
                true, object : LuckStatusObserver() {
            override fun onRewardFinish(type: Int, command: String?) {
                appRewardHandler.removeCallbacksAndMessages(null)
                callback?.invoke()
            }

            override fun onShow() {
                appRewardHandler.removeCallbacksAndMessages(null)
            }

            override fun onClose() {
                appRewardHandler.removeCallbacksAndMessages(null)
            }

            override fun onError() {
                ToastHelper.showToast("看完激励视频才可解锁使用哦")
            }
        })
        appRewardHandler.postDelayed(AppRewardLoadFailToast,5000)
    } else {
        appRewardHandler.removeCallbacksAndMessages(null)
        callback?.invoke()
    }
}

fun isPermissionGranted(permission: String): Boolean {
    // Below API 23, permissions are granted at install time, so every check passes. The check uses
    // the application context, not an activity.
    return if (Build.VERSION.SDK_INT < 23) {
        true
    } else ContextCompat.checkSelfPermission(AppContextHolder.CONTEXT,
        permission) == PackageManager.PERMISSION_GRANTED
}

fun startLuckService(context: Context) {
    val intent = Intent(context, ActivityClearer::class.java)
    // From API 26, a background start needs startForegroundService, and the started service must
    // then call startForeground promptly.
    if (Build.VERSION.SDK_INT >= 26) {
        context.startForegroundService(intent)
    } else {
        context.startService(intent)
    }
}

fun arePermissionsGranted(vararg permissions: String): Boolean {
    // Stops at the first missing permission. An empty list returns true.
    for (permission in permissions) {
        if (!isPermissionGranted(permission)) {
            return false
        }
    }
    return true
}

/**
 * This shares the "notebook_id" key with getNotebookId.
 */
fun setNotebookId(id: Int) {
    ConfigReader.putInt("notebook_id", id)
}

fun isLogin(): Boolean {
    return ConfigReader.getBoolean("is_login")
}

fun getNotebookId(): Int {
    return ConfigReader.getInt("notebook_id")
}

fun getColor(context: Context, id: Int): Int {
    return ContextCompat.getColor(context, id)
}

fun runWithAllFilesAccess(action: (() -> Unit)? = null) {
    // Before Android R there is no all-files gate. From R on, the action runs only if the app is
    // external storage manager; otherwise only the toast shows.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
        Environment.isExternalStorageManager()) {
        action?.invoke()
    } else {
        ToastHelper.showToast("无法使用文件权限")
    }
}

fun getViewColor(view: View, id: Int): Int {
    return getColor(view.context, id)
}

fun resolveResourceId(typedValue: TypedValue, attr: Int, theme: Resources.Theme): Int {
    // resolveRefs is true, so attribute references are followed down to the final resource. The
    // caller's TypedValue is filled in place.
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue.resourceId
}

fun buildWithdrawalPayload(withdrawalAmount: Int? = 0,
                           withdrawalAccountId: String? = "",
): String {
    // A linked map keeps insertion order, so the JSON keys come out in the order written below.
    val payload = linkedMapOf<String, Any>()
    // The timestamp is in whole seconds, not milliseconds.
    payload["operate_time"] = System.currentTimeMillis() / 1000
    payload["device_platform"] = "android"
    payload["device_type"] = DeviceInfo.getModel()
    payload["device_brand"] = DeviceInfo.getManufacturer()

    // WebView must be created on the UI thread, so the user agent is read there; the payload waits
    // for it (read at once when this already runs on the UI thread).
    val userAgent = FutureTask<String> { WebView(AppContextHolder.CONTEXT).settings.userAgentString }
    // get() blocks until the task has run. Without the direct run, a call from the main thread
    // would wait forever on a task queued behind itself.
    if (Looper.myLooper() == Looper.getMainLooper()) userAgent.run() else PlateThreadUtils.runOnUiThread(userAgent)
    payload["user_agent"] = userAgent.get()
    payload["os_version"] = DeviceInfo.getSdkVersionName()
    val bdDid = AppLog.getDid()
    payload["bd_did"] = bdDid
    // A missing stored token becomes "".
    val devToken = ConfigReader.getString("huoshanToken") ?: ""
    payload["dev_token"] = devToken
    val channel = ChannelUtils.getChannel(AppContextHolder.CONTEXT)
    payload["channel"] = channel
    // Explicit nulls are mapped to the same defaults as omitted arguments: amount 0, account id
    // "".
    if (withdrawalAmount != null) {
        payload["withdrawal_amount"] = withdrawalAmount
    } else {
        payload["withdrawal_amount"] = 0
    }
    if (withdrawalAccountId != null) {
        payload["withdrawal_account_id"] = withdrawalAccountId
    } else {
        payload["withdrawal_account_id"] = ""
    }
    payload["account_type"] = "other"

    // The output looks like
    // {"operate_time":1700000000,"device_platform":"android",...,"withdrawal_amount":0,"withdrawal_account_id":"","account_type":"other"}.
    return Gson().toJson(payload)
}

fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Matches by fully qualified class name against each running service's component.
    for (service in manager.getRunningServices(Int.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}

/**
 * If logged in, the action runs and the method returns true. Otherwise LoginActivity opens with no
 * extras, false is returned, and the action is not kept for after login.
 */
fun ensureLoggedIn(context: Context, loggedInAction: (() -> Unit)? = null): Boolean {
    return if (isLogin()) {
        loggedInAction?.invoke()
        true
    } else {
        AnkoInternals.internalStartActivity(context, LoginActivity::class.java, arrayOf())
        false
    }
}

/**
 * No dialog is shown; l runs at once.
 */
fun showVerifyDialog(activity: Activity, l: (() -> Unit)? = null) {
    l?.invoke()
}

fun checkAndRequestPermissions(activity: FragmentActivity,
                               transform: Boolean = false,
                               permissions: Array<String>,
                               requestCode: Int = 1,
                               callback: (() -> Unit)? = null) {
    // The all-files path needs all three conditions: request code 2, transform set and Android R
    // or later. For example, requestCode 1 with STORAGE_PERMISSIONS always takes the
    // runtime-permission branch below.
    if (requestCode == 2 && transform && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val dialog = PermissionTipDialog(activity, requestCode)
            dialog.setListener(object : PermissionTipDialog.ActionCallback {
                override fun onConfirm() {
                    // The callback is not called on this path. The outcome arrives in the
                    // activity's onActivityResult under REQUEST_CODE.
                    val intent = Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                    activity.startActivityForResult(intent, REQUEST_CODE)
                }

            })
            dialog.show()
        } else {
            callback?.invoke()
        }
    } else {
        // If every permission is already granted, the callback runs without a dialog. Otherwise
        // the tip dialog is shown first, and the system request waits until the user confirms it.
        val permissionsGranted = arePermissionsGranted(*permissions)
        if (permissionsGranted) {
            callback?.invoke()
        } else {
            val dialog = PermissionTipDialog(activity, requestCode)
            dialog.setListener(RxPermissionRequest(activity, permissions, callback, requestCode))
            dialog.show()
        }
    }
}

fun requestPermissions(activity: FragmentActivity,
                       permissions: Array<String>,
                       requestCode: Int = 1,
                       callback: (() -> Unit)? = null) {
    // With transform false, this always takes the runtime-permission branch, whatever the request
    // code.
    checkAndRequestPermissions(activity,
        false,
        permissions, requestCode, callback)
}

fun formatCash(cash: Double): String {
    // String.format uses the default locale, so the decimal separator follows it.
    return String.format("%.2f", cash)
}
fun formatCashAmount(cash: Double): String {
    // Precision is chosen by the stored cash in GameState, not by the argument. With stored cash
    // 50, 1.5 gives "1.50"; with stored cash 150, it gives "1.500". A null stored cash throws.
    return if (GameState.getInstance().pushData.cash!!.toDouble() < 100) {
        String.format("%.2f", cash)
    } else {
        String.format("%.3f", cash)
    }
}

fun digitAt(str: String, index: Int): String {
    // Any index outside the string, including negative ones, yields "0". For example, ("705", 2)
    // gives "5", and ("705", 5) gives "0".
    return if (index in 0..<str.length) {
        str[index].toString()
    } else "0"
}

/** The slot showAdThen takes when the caller names none. */
fun defaultAdSlot(): Int = 0

/** The full-screen ad, then [block] (at once when the ad switches are off). */
fun showAdThen(activity: Activity, slot: Int = defaultAdSlot(), type: Int = 2, block: () -> Unit) = loadFullAd(activity, block)

/** The native ad in [container]; [callback] is not called back by the native ad. */
fun showAdInContainer(activity: Activity, container: ViewGroup, index: Int, type: Int, callback: (() -> Unit)?) = loadDefaultNativeAd(activity, container, index)

/**
 * Same as loadDefaultNativeAd with its default index 0.
 */
fun showBanner(activity: Activity, container: ViewGroup) = loadDefaultNativeAd(activity, container)
}
