package com.lorrador.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ControlsTest {

    @After
    fun stopApp() = stopKoin()

    private fun host(view: View, w: Int = 1000, h: Int = 2000): FrameLayout {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity)
        parent.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        activity.setContentView(parent)
        parent.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, w, h)
        return parent
    }

    private fun draw(view: View) = view.draw(Canvas(Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)))

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun dragReleaseSnapsToTheNearestSideAndStaysInside() {
        val drag = DragImageView(Robolectric.buildActivity(Activity::class.java).get())
        host(drag)
        val w = drag.drawableWidth
        val h = drag.drawableHeight
        touch(drag, MotionEvent.ACTION_DOWN, w / 2f, h / 2f)
        touch(drag, MotionEvent.ACTION_MOVE, 300f, 900f)
        touch(drag, MotionEvent.ACTION_UP, 300f, 900f)
        assertEquals(drag.minMargin, drag.posX, 0f)
        assertEquals(900f - h / 2, drag.posY, 0f)

        // Released right of centre and past the bottom: right side, kept above the bottom margin.
        touch(drag, MotionEvent.ACTION_DOWN, drag.posX + 1, drag.posY + 1)
        touch(drag, MotionEvent.ACTION_MOVE, 650f, 2100f)
        touch(drag, MotionEvent.ACTION_UP, 650f, 2100f)
        assertEquals(1000 - w - drag.minMargin, drag.posX, 0f)
        assertEquals(2000 - h - drag.minMargin, drag.posY, 0f)
        draw(drag)
    }

    @Test
    fun gradientMovesWithEachDrawAndOtherControlsDraw() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val text = GradientTextView(activity, null)
        text.text = "领现金"
        host(text, 500, 100)
        text.setTypee(1)
        val before = Matrix()
        draw(text)
        text.gradient.getLocalMatrix(before)
        draw(text)
        val after = Matrix()
        text.gradient.getLocalMatrix(after)
        assertNotEquals(before, after)

        val edit = SelectEndEditText(activity)
        edit.setText("12345")
        host(edit, 500, 100)
        edit.setSelection(1)
        assertEquals(5, edit.selectionStart)
        draw(edit)

        // Started as the README does, before its first layout: it wanders as the clock moves.
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(Activity::class.java).create()
        val bouncing = BouncingView(screen.get()).apply { addView(View(context), FrameLayout.LayoutParams(50, 50)) }
        screen.get().setContentView(FrameLayout(screen.get()).apply { addView(bouncing, FrameLayout.LayoutParams(-2, -2)) })
        bouncing.visibility = View.VISIBLE
        screen.start().resume().visible()
        val seen = (1..20).map { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); bouncing.x to bouncing.y }
        assertTrue(seen.map { it.first }.distinct().size > 1 && seen.map { it.second }.distinct().size > 1)
        draw(bouncing)
    }

    @Test
    fun aBouncingViewTakenOutBeforeItsFirstLayoutStartsWhenShownAgain() {
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(screen).also { screen.setContentView(it) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val bouncing = BouncingView(screen)
        parent.addView(bouncing, FrameLayout.LayoutParams(50, 50))
        bouncing.visibility = View.VISIBLE
        parent.removeView(bouncing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        parent.addView(bouncing, FrameLayout.LayoutParams(50, 50))
        bouncing.visibility = View.VISIBLE
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(bouncing.bounceAnimator.isRunning)
    }
}
