package com.quadazo.eeew.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import android.view.View
import app.core.ui.tip.dialog.TipDialog
import app.util.PrefsHelper
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CartoonSavePathTest {
    private val saved get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        RuntimeEnvironment.getApplication().packageName).listFiles().orEmpty()

    private fun editor() = Robolectric.buildActivity(PictureCompositionActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PictureCompositionActivity::class.java)
            .putExtra("contentType", 11).putExtra("imageUri", galleryPicture().absolutePath)).setup().get()

    /** Without all-files access the prompt shows and nothing is written; once granted, the original is saved. */
    @Test
    fun saveWaitsForAllFilesAccess() {
        allFilesAccess(false)
        val editor = editor()
        editor.findViewById<View>(R.id.crhj_syyvput).performClick()
        (AppHost.dialogs().single { it is AlertDialog } as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertTrue(saved.isEmpty())
        val settings = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)
        allFilesAccess(true)
        shadowOf(editor).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        assertEquals(1, saved.size)
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        assertTrue(editor.isFinishing)
    }

    /** A style whose effect failed has nothing to save: the failure tip, a toast, no file, the screen stays. */
    @Test
    fun failedStyleSavesNothing() {
        val server = AppHost.startServer()
        System.setProperty("visual.baseUrl", server.url)
        PrefsHelper.put("huoshan_ak", "AK-cached")
        PrefsHelper.put("huoshan_sk", "SK-cached")
        server.down = true
        allFilesAccess(true)
        val editor = editor()
        editor.findViewById<View>(R.id.ddsnmb_rqtums).performClick()
        assertTrue(AppHost.waitFor { AppHost.dialogs().any { it is TipDialog } })
        editor.findViewById<View>(R.id.crhj_syyvput).performClick()
        AppHost.idle()
        assertEquals("图像合成失败，请重新合成", ShadowToast.getTextOfLatestToast())
        assertTrue(saved.isEmpty())
        assertFalse(editor.isFinishing)
        server.stop()
    }
}
