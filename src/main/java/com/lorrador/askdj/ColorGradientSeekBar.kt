/*
 * Draws a horizontal seek bar filled with a colour gradient and a round thumb, and reports the
 * colour under the thumb. Progress is a fraction from 0 to 1, set by touch or by setProgress. Each
 * change goes through invokeCallback, which blends the two neighbouring gradient stops, sends the
 * result to the listener as a six-digit hex string and schedules a redraw. The gradient shader is
 * built lazily on the first draw from colorArray and the measured size, and setColorArray drops it
 * so the next draw rebuilds it.
 */
package com.lorrador.askdj

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.sc.battery.ysdcws.R
import java.util.HashMap
import kotlin.jvm.JvmOverloads

class ColorGradientSeekBar : View {

    private val paint = Paint()
    private val rectF = RectF()

    /**
     * Screen X of the previous touch event; ACTION_MOVE adds the change since then to progress.
     */
    private var lastRawX: Float = 0.toFloat()
    /**
     * Kept within 0..1 by setProgress and both touch paths.
     */
    private var progress: Float = 0.toFloat()
    private var radius: Float = 0.toFloat()
    /**
     * Evenly spaced stops, one per colour, filled by initLinearGradient and read by
     * calculateCurrentColor.
     */
    private lateinit var positions: FloatArray

    private var linearGradient: LinearGradient? = null
    private var colorArray = intArrayOf(-0x10000, -0x100, -0xff0100, -0xff0001, -0xffff01, -0xff01, -0x10000)

    private var progressBarHeight = 20

    private var thumbColor = Color.BLACK
    private var thumbSize = 50

    private var viewCache: HashMap<Int, View>? = null

    fun getColorArray(): IntArray {
        return colorArray
    }

    fun setColorArray(value: IntArray) {
        this.colorArray = value
        // Dropping the cached shader makes the next onDraw build one from the new colours.
        linearGradient = null
        invalidate()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        paint.isAntiAlias = true
        paint.isDither = true

        // Attribute indexes 2, 3, 0 and 1 give the thumb colour, thumb size, bar height and corner
        // radius, each falling back to the field's default.
        val a = context.obtainStyledAttributes(attrs, R.styleable.GradientColorSeekBar)
        this.thumbColor = a.getColor(2, Color.BLACK)
        this.thumbSize = a.getDimensionPixelSize(3, 50)
        this.progressBarHeight = a.getDimensionPixelSize(0, 20)
        this.radius = a.getDimension(1, 0f)
        a.recycle()
    }

    private fun getLinearGradient(): LinearGradient {
        if (linearGradient == null) {
            initLinearGradient()
        }
        return linearGradient!!
    }

    private fun initLinearGradient() {
        val len = colorArray.size
        positions = FloatArray(len)
        for (i in positions.indices) {
            // With seven colours the stops are 0, 1/6, 2/6 and so on up to 1.
            positions[i] = i * (1.0f / (colorArray.size - 1))
        }
        linearGradient = LinearGradient(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), colorArray, positions, Shader.TileMode.CLAMP)
    }

    private fun calculateCurrentColor(): Int {
        if (progress == 0.0f) {
            return colorArray.first()
        } else if (progress >= 1.0f) {
            return colorArray.last()
        }
        if (linearGradient == null) {
            // Before the first draw, or after setColorArray, the positions are made here from the
            // colours; the shader is made again at the draw, which knows the width.
            initLinearGradient()
            linearGradient = null
        }

        var c0 = 0
        var c1 = 0
        var p = 0.0f
        // Searching from the top stop down finds the last stop not above progress. Progress below
        // 1 never matches the final stop, so i + 1 stays in range. For example, with seven
        // colours, progress 0.6 matches stop 3 at 0.5, giving p = 0.1 / (1/6) = 0.6 of the way to
        // colour 4.
        for (i in (positions.size - 1) downTo 0) {
            if (progress >= positions[i]) {
                c0 = colorArray[i]
                c1 = colorArray[i + 1]
                p = (progress - positions[i]) / (positions[i + 1] - positions[i])
                break
            }
        }

        // ArgbEvaluator blends each channel, alpha included, linearly by p.
        return ArgbEvaluator().evaluate(p, c0, c1) as Int
    }

    private fun drawButtonThumb(canvas: Canvas) {
        paint.reset()
        paint.color = thumbColor

        // Maps progress onto the bar: with width 550 and thumbSize 50, the centre moves from 25 to
        // 525, so the thumb never leaves the view.
        val x = thumbSize / 2 + ((width - thumbSize) * progress)

        val cy = (height / 2).toFloat()
        val radius = (thumbSize / 2).toFloat()

        canvas.drawCircle(x, cy, radius, paint)
    }

    private fun invokeCallback() {
        val color = calculateCurrentColor()
        // Each channel is padded to two lowercase hex digits, so red 10, green 255 and blue 0 give
        // "0aff00"; alpha is left out and no '#' is added.
        val sHex = StringBuffer()
        var temp = Integer.toHexString(Color.red(color))
        sHex.append(if (temp.length < 2) "0" + temp else temp)
        temp = if (Integer.toHexString(Color.green(color)).length < 2) "0" + Integer.toHexString(Color.green(color)) else Integer.toHexString(Color.green(color))
        sHex.append(temp)
        temp = if (Integer.toHexString(Color.blue(color)).length < 2) "0" + Integer.toHexString(Color.blue(color)) else Integer.toHexString(Color.blue(color))
        sHex.append(temp)

        listener?.onColorChanged(this, sHex.toString())

        // Redraws so the thumb follows the new progress.
        invalidate()
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.shader = getLinearGradient()
        // The bar is inset by half the thumb on each side and centred vertically, matching the
        // thumb's travel.
        rectF.set((thumbSize / 2).toFloat(), (height / 2 - progressBarHeight / 2).toFloat(), width.toFloat() - thumbSize / 2, (height / 2 + progressBarHeight / 2).toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)
        drawButtonThumb(canvas)
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Under AT_MOST, such as wrap_content, the height limit is replaced by thumbSize, so the
        // default measuring makes the view just tall enough for the thumb.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(thumbSize, MeasureSpec.getMode(heightMeasureSpec))
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = event.rawX
                val old = progress
                // The touch point becomes the thumb centre, on the bar that starts at thumbSize/2.
                progress = ((event.x - thumbSize / 2) / (width - thumbSize)).coerceIn(0f, 1f)
                if (old != progress) invokeCallback()
            }
            MotionEvent.ACTION_MOVE -> {
                val old = progress
                // Dragging moves relative to the last raw screen X rather than jumping to the
                // finger, then clamps; the callback fires only on a real change.
                progress += (event.rawX - lastRawX) / (width - thumbSize)
                if (progress < 0) progress = 0f
                if (progress > 1) progress = 1f
                if (old != progress) invokeCallback()

                lastRawX = event.rawX
            }
            MotionEvent.ACTION_UP -> {

            }
            else -> {

            }
        }

        // Consuming every event, including ACTION_DOWN, is what keeps ACTION_MOVE events arriving.
        return true
    }

    /**
     * Set the listener callback
     */
    var listener: OnSelectColorChangedListener? = null

    fun setOnselectColorListener(lis: OnSelectColorChangedListener) {
        this.listener = lis
    }

    interface OnSelectColorChangedListener {
        fun onColorChanged(mColorGradientSeekBar: View, color: String)
    }

    /**
     * Returns the currently selected color.
     */
    fun getSelectColor(): Int {
        return calculateCurrentColor()
    }

    fun setProgress(progress: Float) {
        // Clamped like touch input, but the callback runs even when the value did not change.
        this.progress = progress.coerceIn(0f, 1f)
        invokeCallback()
    }

    fun clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache!!.clear()
        }
    }

    fun findCachedView(id: Int): View? {
        // The map is made on the first lookup; a view that is not found is stored as null and
        // looked up again on the next call.
        if (this.viewCache == null) this.viewCache = HashMap<Int, View>()
        val rView = this.viewCache!![id]
        if (rView == null) {
            this.viewCache!![id] = findViewById(id)
        }
        return this.viewCache!![id]
    }
}
