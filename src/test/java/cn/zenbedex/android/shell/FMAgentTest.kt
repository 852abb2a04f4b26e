package cn.zenbedex.android.shell

import android.app.Application
import android.os.Build
import android.os.Looper
import android.util.Base64
import cn.zenbedex.android.binder.collect.CollectorTask
import cn.zenbedex.android.binder.device.provider.DeviceIdServiceIdentifier
import cn.zenbedex.android.binder.device.provider.IDeviceIdService
import cn.zenbedex.android.reflect.receiver.StateReceiver
import org.json.JSONArray
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FMAgentTest {

    @Test
    fun blackboxCarriesWhatTheTasksCollected() {
        val context = RuntimeEnvironment.getApplication()
        val done = CountDownLatch(1)
        val result = AtomicReference<String>()
        FMAgent.initWithCallback(context, FMAgent.ENV_PRODUCTION) { blackbox: String ->
            result.set(blackbox)
            done.countDown()
        }
        // The tasks run off the main thread; the main looper is idled for what they post to it.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done.await(50, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        val blackbox = result.get()
        assertTrue("no blackbox arrived", !blackbox.isNullOrEmpty())

        val json = GZIPInputStream(Base64.decode(blackbox, Base64.NO_WRAP).inputStream()).reader().readText()
        assertTrue(JSONArray(json).length() >= 5)
        assertTrue("Build.MODEL missing", json.contains(Build.MODEL))
        assertTrue("package name missing", json.contains(context.packageName))
    }

    @Test
    fun aConnectedSerialSourceCountsAndTheStateReceiverLeavesOnce() {
        val context = RuntimeEnvironment.getApplication()
        val registered = mutableListOf<CollectorTask>()
        val source = DeviceIdServiceIdentifier(context) { registered += it }
        assertFalse(source.isEnabled)
        source.onServiceConnected(null, object : IDeviceIdService.Stub() {
            init { attachInterface(this, DESCRIPTOR) }
            override fun getSerial() = "SN-1"
            override fun asBinder() = this
        })
        assertTrue(registered.single().isEnabled)
        // Registered once, the state receiver may be torn down twice.
        StateReceiver.register(context)
        StateReceiver.unregister(context)
        StateReceiver.unregister(context)
    }
}
