package com.quadazo.eeew.home

import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.main.MainActivity
import com.sc.battery.ysdcws.R
import com.sc.battery.ysdcws.ui.splash.SplashAgreementDialog
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The device's media store as an app with all-files access sees it: keeps the rows inserted, paths included. */
class MediaStoreStandIn : ContentProvider() {
    private val rows = mutableListOf<ContentValues>()
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, rows.size.toLong()).also { rows += ContentValues(values) }
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply { rows.forEach { addRow(arrayOf(it.get(MediaStore.MediaColumns.DATA))) } }.also { cursors += it }
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    companion object { val cursors = mutableListOf<Cursor>() }  // every cursor handed out
}

/** A 64x32 JPEG, the one picture in the gallery: left half yellow, right half blue. */
fun galleryPicture(): File {
    val app = RuntimeEnvironment.getApplication()
    Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
    val img = BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB)
    for (y in 0 until 32) for (x in 0 until 64) img.setRGB(x, y, if (x < 32) 0xE6D228 else 0x141EC8)
    val file = File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "test_pick.jpg")
    ImageIO.write(img, "jpg", file)
    app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.MediaColumns.DATA, file.absolutePath) })
    return file
}

/** The device's shared storage, with all-files access (Android 11+) granted or denied as in settings. */
fun allFilesAccess(granted: Boolean) {
    val app = RuntimeEnvironment.getApplication()
    ShadowEnvironment.addExternalDir("emulated")
    shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
        app.applicationInfo.uid, app.packageName, if (granted) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
}

/** The screen [from] started next, created and shown. */
fun <T : Activity> opened(from: Activity): T {
    var intent: android.content.Intent? = null
    assertTrue(AppHost.waitFor { (intent ?: shadowOf(from).nextStartedActivity.also { intent = it }) != null })
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent!!.component!!.className) as Class<T>
    return Robolectric.buildActivity(type, intent).setup().get().also { AppHost.idle() }
}

fun rgb(c: Int) = Triple(c shr 16 and 255, c shr 8 and 255, c and 255)

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoTabTest {

    private val server = AppHost.startServer()
    private val saved get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        RuntimeEnvironment.getApplication().packageName).listFiles()!!.single()

    /** From the app's start: the AI照片 tile [tile], its display screen titled [title], 开始制作, the gallery picture, 下一步. */
    private fun <T : Activity> editorOf(tile: Int, title: String): T {
        allFilesAccess(true)
        val picture = galleryPicture()

        val splash = AppHost.launch().get()
        (AppHost.dialogs().last() as SplashAgreementDialog).findViewById<View>(R.id.snay_qqlp_sbufmt).performClick()
        val main = opened<MainActivity>(splash)
        val home = main.supportFragmentManager.fragments.first() as HomeFragment
        home.requireView().findViewById<View>(tile).performClick()

        val display = opened<FunctionalDisplayActivity>(main)
        assertEquals(title, display.findViewById<TextView>(R.id.tzfqlve_rnopuy).text.toString())
        display.findViewById<View>(R.id.golgs_afrkp_dfzzckm).performClick()

        val picker = opened<Activity>(display)
        val grid = picker.findViewById<RecyclerView>(R.id.hlvxz_ickeizp)
        grid.measure(1080, 1920); grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.kjbjojk_mobcof).performClick()
        picker.findViewById<View>(R.id.zbilk_clnpcki_htqdlr).performClick()
        return opened<T>(picker).also { assertEquals(picture.absolutePath, it.intent.getStringExtra("imageUri")) }
    }

    @Test
    fun cartoonFaceFromTheStart() {
        val editor = editorOf<PictureCompositionActivity>(R.id.tzwqpk_ilmb_qddblqd, "漫画脸")
        editor.findViewById<View>(R.id.wwrqayb_tuoorym_azugjwt).performClick() // 日漫头
        assertTrue(AppHost.waitFor(20) { editor.bitmap4 != null })
        editor.findViewById<View>(R.id.ryqust_pnrsph).performClick() // 港漫
        assertTrue(AppHost.waitFor(20) { editor.bitmap1 != null })
        assertEquals(listOf("JPCartoon jpcartoon_head", "JPCartoon hkcartoon"), server.visual.effects)

        // Both are made from the picture (its two halves stay apart) and differ from each other.
        val head = editor.bitmap4!!
        val hk = editor.bitmap1!!
        assertEquals(Triple(255, 255, 0), rgb(head.getPixel(8, 16)))
        assertEquals(Triple(0, 0, 255), rgb(head.getPixel(56, 16)))
        assertEquals(Triple(255, 255, 255), rgb(hk.getPixel(8, 16)))
        assertEquals(Triple(0, 0, 0), rgb(hk.getPixel(56, 16)))
        assertNotEquals(head.getPixel(8, 16), hk.getPixel(8, 16))

        editor.findViewById<View>(R.id.crhj_syyvput).performClick()
        assertTrue(AppHost.waitFor { editor.isFinishing })
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        val picture = BitmapFactory.decodeFile(saved.absolutePath)
        assertEquals(64, picture.width)
        assertTrue(rgb(picture.getPixel(56, 16)).toList().all { it < 40 })
        server.stop()
    }

    /** 人像抠图 sends the picked picture, shows the cutout (the blue half cut away) and its button saves it. */
    @Test
    fun cutoutFromTheStart() {
        val screen = editorOf<ImagePreviewActivity>(R.id.gjear_nqml, "人像抠图")
        assertTrue(AppHost.waitFor(20) { screen.result != null })
        assertEquals(listOf("HumanSegment foreground"), server.visual.effects)
        screen.findViewById<View>(R.id.photo_preview_action).performClick()
        assertTrue(AppHost.waitFor { screen.isFinishing })
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        val cutout = BitmapFactory.decodeFile(saved.absolutePath)
        assertTrue(rgb(cutout.getPixel(8, 16)).let { (r, g, b) -> r > 200 && g > 180 && b < 80 })
        assertTrue(rgb(cutout.getPixel(56, 16)).toList().all { it > 240 })
        server.stop()
    }

    /** 百变发型 sends the picked picture with the chosen style's class id, shows the result and 保存 writes it. */
    @Test
    fun hairStyleFromTheStart() {
        val editor = editorOf<com.sc.battery.ysdcws.ui.huoshan.page.PictureCompositionActivity>(R.id.photo_tile_hair, "百变发型")
        editor.findViewById<View>(R.id.vdcflqy_ebxoban).performClick() // 发型二
        assertTrue(AppHost.waitFor(20) { editor.bitmap2 != null })
        assertEquals(listOf("HairStyle 1"), server.visual.effects)
        editor.findViewById<View>(R.id.kbxipz_xxljuk).performClick()
        assertTrue(AppHost.waitFor { editor.isFinishing })
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        val hair = BitmapFactory.decodeFile(saved.absolutePath) // style "1" halves each channel
        assertTrue(rgb(hair.getPixel(8, 16)).let { (r, g, b) -> r in 100..140 && g in 90..130 && b < 40 })
        server.stop()
    }
}
