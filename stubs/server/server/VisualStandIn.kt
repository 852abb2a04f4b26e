// Stand-in for two outside services the photo screens use, which can't be had: the key server that
// com.ny.key.KeyInfro asks for access keys, and the visual-effects API that app.visual.volc.ImageUploader
// calls. StandInServer hands it their requests; point the app at it with -Dkey.baseUrl=<url> and
// -Dvisual.baseUrl=<url>.
package server

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.imageio.IIOImage
import javax.imageio.ImageIO
import javax.imageio.ImageTypeSpecifier
import javax.imageio.metadata.IIOMetadataNode

/**
 * Keys: one ak/sk pair per appSource, made on first request and kept; the list goes out as a plain
 * JSON array in "data" (atype 1 = the visual API's pair). Visual requests must carry a known ak, a
 * body matching X-Content-Sha256 and an HMAC-SHA256 signature over the canonical request (the
 * documented scheme: key chain secret -> date -> region -> service -> "request"); else HTTP 401.
 * Effects are computed from the picture sent (image_base64, or the first of binary_data_base64 in a JSON
 * body): each style is a plain pixel transform, returned as PNG base64 in data.image (HumanSegment:
 * data.foreground_image; OverResolutionV2: data.binary_data_base64[0]); the image-to-video actions
 * return data.video, a short animated GIF of frames zooming into the picture.
 */
class VisualStandIn {
    private val gson = Gson()
    private val random = SecureRandom()
    private val keysBySource = HashMap<String, Pair<String, String>>()
    private val secretByAk = HashMap<String, String>()

    /** Every effect computed, as "Action style", oldest first. */
    val effects = ArrayList<String>()

    /** The last visual-API request as received: query, headers (lower-case names) and body. */
    data class Seen(val query: String, val headers: Map<String, String>, val body: ByteArray)
    @Volatile var lastRequest: Seen? = null

    @Synchronized fun keysOf(appSource: String): Pair<String, String>? = keysBySource[appSource]

    /** Status and JSON body for a key-server or visual-API request. */
    @Synchronized fun handle(ex: HttpExchange): Pair<Int, String> {
        val body = ex.requestBody.readBytes()
        return if (ex.requestURI.path == KEY_PATH) keys(body) else visual(ex, body)
    }

    private fun keys(body: ByteArray): Pair<Int, String> {
        val source = runCatching { JsonParser.parseString(body.toString(Charsets.UTF_8)).asJsonObject["appSource"].asString }
            .getOrNull().orEmpty()
        if (source.isEmpty()) return 200 to gson.toJson(mapOf("code" to 400, "message" to "缺少 appSource"))
        val (ak, sk) = keysBySource.getOrPut(source) { (token("AK") to token("SK")).also { secretByAk[it.first] = it.second } }
        val list = listOf(mapOf("atype" to "1", "ak" to ak, "sk" to sk), mapOf("atype" to "4", "appKey" to "JS" + ak.removePrefix("AK")))
        return 200 to gson.toJson(mapOf("code" to 200, "message" to "ok", "data" to gson.toJson(list)))
    }

    private fun visual(ex: HttpExchange, body: ByteArray): Pair<Int, String> {
        val h = ex.requestHeaders
        val query = ex.requestURI.rawQuery.orEmpty()
        lastRequest = Seen(query, h.keys.associate { it.lowercase() to h.getFirst(it) }, body)
        val auth = Regex("""HMAC-SHA256 Credential=([^/]+)/(\d{8})/([^/]+)/([^/]+)/request, SignedHeaders=([^,]+), Signature=([0-9a-f]+)""")
            .matchEntire(h.getFirst("Authorization").orEmpty()) ?: return deny("Authorization 格式错误")
        val (ak, date, region, service, signed, signature) = auth.destructured
        val sk = secretByAk[ak] ?: return deny("未知的 AccessKey")
        val hash = sha256Hex(body)
        if (hash != h.getFirst("X-Content-Sha256")) return deny("X-Content-Sha256 与请求体不符")
        val xDate = h.getFirst("X-Date").orEmpty()
        if (!xDate.startsWith(date)) return deny("X-Date 与凭证日期不符")
        val headerLines = signed.split(';').joinToString("") { "$it:${h.getFirst(it).orEmpty()}\n" }
        val canonical = listOf(ex.requestMethod, ex.requestURI.path, query, headerLines, signed, hash).joinToString("\n")
        val scope = "$date/$region/$service/request"
        val toSign = listOf("HMAC-SHA256", xDate, scope, sha256Hex(canonical.toByteArray())).joinToString("\n")
        var key = sk.toByteArray()
        for (part in listOf(date, region, service, "request")) key = hmac(key, part)
        if (hex(hmac(key, toSign)) != signature) return deny("签名错误")

        val q = form(query)
        val p = if (!h.getFirst("Content-Type").orEmpty().contains("json")) form(body.toString(Charsets.UTF_8))
            else runCatching { JsonParser.parseString(body.toString(Charsets.UTF_8)).asJsonObject }.getOrNull()?.let { json ->
                mapOf("req_key" to json["req_key"]?.asString, "image_base64" to json["binary_data_base64"]?.asJsonArray?.firstOrNull()?.asString)
            }.orEmpty()
        val action = q["Action"].orEmpty()
        val picture = p["image_base64"]?.let { runCatching { ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(it))) }.getOrNull() }
            ?: return fail(50205, "image_base64 不是可读的图片")
        val style = when (action) {
            "JPCartoon" -> p["cartoon_type"]
            "PotraitEffect" -> p["type"]
            "HairStyle" -> p["hair_type"]
            "ConvertPhoto" -> "old_photo"
            "FacePretty" -> "pretty"
            "HumanSegment" -> "foreground"
            "OverResolutionV2" -> p["req_key"]
            "DollyZoom", "ImageFlow", "ImageAnimation" -> "video"
            else -> null
        } ?: return fail(50400, "不支持的 Action: $action")
        effects.add("$action $style")
        if (style == "video") return done(mapOf("video" to b64(zoomGif(picture))))
        val transform = STYLES[style] ?: return fail(50400, "不支持的风格: $style")
        val image = b64(png(map(picture, transform)))
        return done(when (action) {
            "HumanSegment" -> mapOf("foreground_image" to image)
            "OverResolutionV2" -> mapOf("binary_data_base64" to listOf(image))
            else -> mapOf("image" to image)
        })
    }

    private fun deny(message: String) = 401 to gson.toJson(mapOf("code" to 50401, "message" to message))
    private fun fail(code: Int, message: String) = 200 to gson.toJson(mapOf("code" to code, "message" to message))
    private fun done(data: Any) = 200 to gson.toJson(mapOf("code" to 10000, "message" to "Success", "data" to data))

    // ---- effects ----
    private fun map(src: BufferedImage, f: (Int, Int, Int) -> Int): BufferedImage {
        val out = BufferedImage(src.width, src.height, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until src.height) for (x in 0 until src.width) {
            val c = src.getRGB(x, y)
            out.setRGB(x, y, f(c shr 16 and 255, c shr 8 and 255, c and 255))
        }
        return out
    }

    /** 8 frames, each cropping the picture a little tighter around its centre, scaled back to full size. */
    private fun zoomGif(src: BufferedImage): ByteArray {
        val writer = ImageIO.getImageWritersByFormatName("gif").next()
        val bytes = ByteArrayOutputStream()
        ImageIO.createImageOutputStream(bytes).use { stream ->
            writer.output = stream
            writer.prepareWriteSequence(null)
            for (i in 0 until FRAMES) {
                val cw = src.width * (FRAMES * 2 - i) / (FRAMES * 2)
                val ch = src.height * (FRAMES * 2 - i) / (FRAMES * 2)
                val frame = BufferedImage(src.width, src.height, BufferedImage.TYPE_INT_RGB)
                frame.createGraphics().apply {
                    drawImage(src, 0, 0, src.width, src.height, (src.width - cw) / 2, (src.height - ch) / 2,
                        (src.width + cw) / 2, (src.height + ch) / 2, null)
                    dispose()
                }
                val type = ImageTypeSpecifier.createFromRenderedImage(frame)
                val meta = writer.getDefaultImageMetadata(type, null)
                val root = meta.getAsTree(meta.nativeMetadataFormatName) as IIOMetadataNode
                val gce = IIOMetadataNode("GraphicControlExtension").apply {
                    setAttribute("disposalMethod", "none"); setAttribute("userInputFlag", "FALSE")
                    setAttribute("transparentColorFlag", "FALSE"); setAttribute("delayTime", "10"); setAttribute("transparentColorIndex", "0")
                }
                root.appendChild(gce)
                meta.mergeTree(meta.nativeMetadataFormatName, root)
                writer.writeToSequence(IIOImage(frame, null, meta), null)
            }
            writer.endWriteSequence()
        }
        return bytes.toByteArray()
    }

    private fun png(img: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()

    // ---- small helpers ----
    private fun token(prefix: String) = prefix + ByteArray(12).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    private fun b64(bytes: ByteArray) = Base64.getEncoder().encodeToString(bytes)
    private fun sha256Hex(bytes: ByteArray) = hex(MessageDigest.getInstance("SHA-256").digest(bytes))
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
    private fun hmac(key: ByteArray, text: String): ByteArray =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(text.toByteArray())
    private fun form(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        if (i < 0) URLDecoder.decode(it, "UTF-8") to "" else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
    }

    companion object {
        const val KEY_PATH = "/account/acc/as"
        private const val FRAMES = 8
        private fun rgb(r: Int, g: Int, b: Int) = (r.coerceIn(0, 255) shl 16) or (g.coerceIn(0, 255) shl 8) or b.coerceIn(0, 255)
        private fun gray(r: Int, g: Int, b: Int) = (r * 299 + g * 587 + b * 114) / 1000
        private fun poster(v: Int, levels: Int) = v * levels / 256 * 255 / (levels - 1)

        /** Style name -> pixel transform (r, g, b) -> rgb. The cartoon, portrait, hair and one-picture effects each get their own. */
        val STYLES: Map<String, (Int, Int, Int) -> Int> = mapOf(
            "jpcartoon_head" to { r, g, b -> rgb(poster(r, 4), poster(g, 4), poster(b, 4)) },
            "jpcartoon" to { r, g, b -> rgb(poster(r, 3), poster(g, 3), poster(b, 3)) },
            "hkcartoon" to { r, g, b -> val v = gray(r, g, b); if (v > 128) rgb(255, 255, 255) else rgb(0, 0, 0) },
            "classic_cartoon" to { r, g, b -> val v = gray(r, g, b); rgb(v * 393 / 350, v * 349 / 350, v * 272 / 350) },
            "tccartoon" to { r, g, b -> rgb(b, r, g) },
            "pixar" to { r, g, b -> rgb(r + 40, g + 20, b - 20) },
            "3d_cartoon" to { r, g, b -> rgb(r - 20, g + 10, b + 40) },
            "angel" to { r, g, b -> rgb((r + 255) / 2, (g + 255) / 2, (b + 255) / 2) },
            "demon" to { r, g, b -> rgb(255 - r, 255 - g, 255 - b) },
            "amcartoon" to { r, g, b -> rgb(poster(r, 2), poster(g, 2), poster(b, 2)) },
            "bopu_cartoon" to { r, g, b -> val v = gray(r, g, b); rgb(v, v, v) },
            "ukiyoe_cartoon" to { r, g, b -> rgb(if (r > 128) 255 - r else r, if (g > 128) 255 - g else g, if (b > 128) 255 - b else b) },
            "0" to { r, g, b -> rgb(g, b, r) },
            "1" to { r, g, b -> rgb(r / 2, g / 2, b / 2) },
            "2" to { r, g, b -> rgb(r, 255 - g, b) },
            "3" to { r, g, b -> rgb(r * 3 / 2, g * 3 / 2, b * 3 / 2) },
            "901" to { r, g, b -> rgb(r, g, 255 - b) },
            "old_photo" to { r, g, b -> rgb(r + 60, g + 30, b) },
            "pretty" to { r, g, b -> rgb(r + 30, g + 30, b + 30) },
            "foreground" to { r, g, b -> if (b > r) rgb(255, 255, 255) else rgb(r, g, b) },
            "lens_vida_nnsr" to { r, g, b -> rgb((r - 128) * 3 / 2 + 128, (g - 128) * 3 / 2 + 128, (b - 128) * 3 / 2 + 128) }
        )
    }
}
