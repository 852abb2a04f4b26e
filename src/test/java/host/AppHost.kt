package host

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.FileOutputStream

/**
 * Does Android's part for the app under Robolectric: the manifest's Application is already made by
 * Robolectric; this starts the manifest's launcher activity as the launcher would, idles the main
 * looper, and reads back what shows.
 */
object AppHost {

    fun launch(): ActivityController<Activity> {
        val app = RuntimeEnvironment.getApplication()
        online(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        idle()
        return controller
    }

    /** A returning user's start (consent given before) in plain mode, then the home screen's tab [title]. */
    fun homeTab(title: String): com.app.main.MainActivity {
        app.settings.AgreementPrefs.setAgreementStatus(true)
        val splash = launch().get()
        check(waitFor { splash.isFinishing }) { "the splash stays" }
        val main = Robolectric.buildActivity(com.app.main.MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val tabs = main.findViewById<ViewGroup>(com.sc.battery.ysdcws.R.id.main_tabs)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == title }.performClick()
        idle()
        return main
    }

    /** Starts the server stand-in on this machine and points the app's API setting at it. */
    fun startServer(): server.StandInServer {
        // Each run starts in plain mode: remote switches a test set earlier are cleared.
        System.getProperties().stringPropertyNames().filter { it.startsWith("plate.") }.forEach { System.clearProperty(it) }
        val server = server.StandInServer.start()
        System.setProperty("api.baseUrl", server.url)
        System.setProperty("api.baseUrl3", server.url)
        System.setProperty("collector.url", server.collectorUrl)
        // The outside services the app calls are answered by the stand-in too.
        for (name in listOf("visual.baseUrl", "key.baseUrl", "translate.baseUrl")) System.setProperty(name, server.url)
        return server
    }

    /** The device's part: a network that reaches the internet. */
    private fun online(app: android.app.Application) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (network replies arrive on other threads). */
    fun waitFor(seconds: Int = 10, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** The dialogs on screen, oldest first. */
    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The texts a person would see in a window's view tree. */
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Draws the activity's window with its dialogs over it into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val decor = activity.window.decorView
        val w = decor.width.takeIf { it > 0 } ?: 1080
        val h = decor.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        for (dialog in dialogs()) {
            canvas.drawColor(Color.argb(96, 0, 0, 0))
            val view = dialog.window!!.decorView
            canvas.save()
            canvas.translate((w - view.width) / 2f, (h - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
