package app.visual.volc

import app.util.PrefsHelper
import host.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class ImageUploaderSigningTest {
    private val server = AppHost.startServer().also {
        System.setProperty("key.baseUrl", it.url)
        System.setProperty("visual.baseUrl", it.url)
    }

    @After fun stop() = server.stop()

    /** A 2x1 PNG, as base64. */
    private val picture = java.io.ByteArrayOutputStream().also {
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(2, 1, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray().let { java.util.Base64.getEncoder().encodeToString(it) }

    private fun send(type: Int, style: String): Pair<String?, Boolean> {
        val done = CountDownLatch(1)
        var result: String? = null
        var failed = false
        ImageUploader().configure(type, picture, "", style, -1, "", object : ResultCallback {
            override fun onResult(r: String?) { result = r; done.countDown() }
            override fun error() { failed = true; done.countDown() }
        })
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return result to failed
    }

    private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
    private fun sha(b: ByteArray) = hex(MessageDigest.getInstance("SHA-256").digest(b))
    private fun hmac(k: ByteArray, s: String) = Mac.getInstance("HmacSHA256").run { init(SecretKeySpec(k, "HmacSHA256")); doFinal(s.toByteArray()) }

    /** Keys come from the key server, and the request is signed as the documented scheme says. */
    @Test
    fun signsTheRequestWithTheFetchedKeys() {
        val (result, failed) = send(11, "jpcartoon")
        assertTrue(!failed && result!!.isNotEmpty())
        val (ak, sk) = server.visual.keysOf("YOUR_ACCOUNT_ID")!!
        assertEquals(ak, PrefsHelper.get("huoshan_ak"))
        val seen = server.visual.lastRequest!!
        val h = seen.headers
        assertEquals("Action=JPCartoon&Version=2020-08-26", seen.query)
        assertEquals("image_base64=${java.net.URLEncoder.encode(picture, "UTF-8")}&cartoon_type=jpcartoon", String(seen.body))
        assertEquals(sha(seen.body), h["x-content-sha256"])

        // The worked example, step by step from the documented algorithm.
        val xDate = h["x-date"]!!
        val date = xDate.substring(0, 8)
        val signed = "content-type;host;x-content-sha256;x-date"
        val canonical = "POST\n/\n${seen.query}\ncontent-type:application/x-www-form-urlencoded\nhost:visual.volcengineapi.com\n" +
            "x-content-sha256:${sha(seen.body)}\nx-date:$xDate\n\n$signed\n${sha(seen.body)}"
        val scope = "$date/cn-north-1/cv/request"
        val toSign = "HMAC-SHA256\n$xDate\n$scope\n${sha(canonical.toByteArray())}"
        val key = hmac(hmac(hmac(hmac(sk.toByteArray(), date), "cn-north-1"), "cv"), "request")
        assertEquals("HMAC-SHA256 Credential=$ak/$scope, SignedHeaders=$signed, Signature=${hex(hmac(key, toSign))}", h["authorization"])
    }

    /** Cached keys the server never issued: the request is refused and the caller hears error(). */
    @Test
    fun unknownCachedKeysEndInError() {
        PrefsHelper.put("huoshan_ak", "AK-not-issued")
        PrefsHelper.put("huoshan_sk", "SK-not-issued")
        val (result, failed) = send(11, "jpcartoon")
        assertTrue(failed)
        assertEquals(null, result)
        assertTrue(server.visual.effects.isEmpty())
    }
}
