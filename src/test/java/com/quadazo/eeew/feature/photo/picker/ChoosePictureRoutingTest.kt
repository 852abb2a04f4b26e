package com.quadazo.eeew.feature.photo.picker

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.provider.MediaStore
import com.quadazo.eeew.home.MediaStoreStandIn
import com.quadazo.eeew.home.PictureComposeActivity
import com.quadazo.eeew.home.PictureCompositionActivity2
import com.quadazo.eeew.home.allFilesAccess
import com.quadazo.eeew.home.galleryPicture
import com.sc.battery.ysdcws.R
import host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChoosePictureRoutingTest {

    /** The editor "next" opens for a type, with the picked picture; null when nothing opens. */
    private fun next(type: Int, pick: Boolean = true): Intent? {
        val picture = galleryPicture()
        allFilesAccess(true)
        val picker = Robolectric.buildActivity(ChoosePictureActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ChoosePictureActivity::class.java).putExtra("contentType", type)).setup().get()
        AppHost.idle()
        if (pick) {
            val grid = picker.findViewById<RecyclerView>(R.id.hlvxz_ickeizp)
            grid.measure(1080, 1920); grid.layout(0, 0, 1080, 1920)
            grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.kjbjojk_mobcof).performClick()
        }
        picker.findViewById<View>(R.id.zbilk_clnpcki_htqdlr).performClick()
        return shadowOf(picker).nextStartedActivity?.also {
            assertEquals(type, it.getIntExtra("contentType", 0))
            assertEquals(picture.absolutePath, it.getStringExtra("imageUri"))
        }
    }

    @Test
    fun eachTypeOpensItsEditor() {
        assertEquals(com.quadazo.eeew.home.PictureCompositionActivity::class.java.name, next(11)!!.component!!.className)
        assertEquals(PictureCompositionActivity2::class.java.name, next(22)!!.component!!.className)
        assertEquals(com.sc.battery.ysdcws.ui.huoshan.page.PictureCompositionActivity::class.java.name, next(18)!!.component!!.className)
        assertEquals(PictureComposeActivity::class.java.name, next(5)!!.component!!.className)
        assertEquals(PictureComposeActivity::class.java.name, next(9)!!.component!!.className)
    }

    @Test
    fun nothingPickedOrNoEditorOpensNothing() {
        assertNull(next(11, pick = false))
        assertEquals("未选择照片", ShadowToast.getTextOfLatestToast())
        assertNull(next(17)) // two-picture mode has no editor branch
    }

    @Test
    fun eachLoadOfTheGalleryClosesItsCursorEmptyOrNot() {
        MediaStoreStandIn.cursors.clear()
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        allFilesAccess(true)
        val picker = Robolectric.buildActivity(ChoosePictureActivity::class.java).setup().get()
        assertTrue(MediaStoreStandIn.cursors.isNotEmpty() && MediaStoreStandIn.cursors.all { it.isClosed })
        galleryPicture()
        assertEquals(1, picker.getSystemPhotoList(picker)!!.size)
        assertTrue(MediaStoreStandIn.cursors.all { it.isClosed })
    }
}
