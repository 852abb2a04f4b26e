package com.lorrador.askdj

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.sc.battery.ysdcws.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorSeekBarTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun reportedColourFollowsTheSlide() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.seekThumbSize, "50px").build()
        val bar = ColorGradientSeekBar(activity, attrs)
        // The thumb size is a dimension: a wrap_content bar is as tall as its thumb.
        bar.measure(View.MeasureSpec.makeMeasureSpec(550, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST))
        assertEquals(50, bar.measuredHeight)
        bar.layout(0, 0, 550, 50)
        bar.draw(Canvas(Bitmap.createBitmap(550, 50, Bitmap.Config.ARGB_8888)))
        val colours = mutableListOf<String>()
        bar.setOnselectColorListener(object : ColorGradientSeekBar.OnSelectColorChangedListener {
            override fun onColorChanged(mColorGradientSeekBar: View, color: String) { colours += color }
        })
        fun touch(action: Int, x: Float) {
            val t = SystemClock.uptimeMillis()
            bar.onTouchEvent(MotionEvent.obtain(t, t, action, x, 25f, 0))
        }
        // Pressing at the bar's middle (the thumb centre at 25 + 250) picks the middle colour (cyan);
        // sliding right moves on towards blue, and the colour reported is the one selected.
        touch(MotionEvent.ACTION_DOWN, 275f)
        touch(MotionEvent.ACTION_MOVE, 400f)
        val slid = "%06x".format(bar.getSelectColor() and 0xFFFFFF)
        // Past either end it stops at the end colours (red at both ends).
        touch(MotionEvent.ACTION_MOVE, 2000f)
        touch(MotionEvent.ACTION_DOWN, -100f)
        assertEquals(listOf("00ffff", slid, "ff0000", "ff0000"), colours)
        assertTrue(slid != "00ffff" && slid.endsWith("ff"))
        bar.setProgress(-3f)
        assertEquals(0xFFFF0000.toInt(), bar.getSelectColor())
    }

    @Test
    fun aProgressSetBeforeTheNextDrawGivesItsColour() {
        val bar = ColorGradientSeekBar(Robolectric.buildActivity(Activity::class.java).setup().get())
        bar.setProgress(0.5f)
        assertEquals(0xFF00FFFF.toInt(), bar.getSelectColor())
        // New colours count at once too.
        bar.setColorArray(intArrayOf(Color.RED, Color.GREEN, Color.BLUE))
        bar.setProgress(0.5f)
        assertEquals(Color.GREEN, bar.getSelectColor())
    }
}
