package host

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): runs the app as Android would and prints what shows, with a
 * screenshot in target/start.png. Not one of the tests: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = AppHost.startServer()
        val activity = AppHost.launch().get()
        println("== window: ${activity.javaClass.name}")
        AppHost.texts(activity.window.decorView).forEach { println("   $it") }
        for (dialog in AppHost.dialogs()) {
            println("== dialog: ${dialog.javaClass.name}")
            AppHost.texts(dialog.window!!.decorView).forEach { println("   $it") }
        }
        val shot = File(System.getProperty("start.screenshot", "target/start.png"))
        AppHost.screenshot(activity, shot)
        println("== screenshot: ${shot.path}")
        server.stop()
    }
}
