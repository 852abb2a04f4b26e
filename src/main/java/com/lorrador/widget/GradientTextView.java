/*
 * Text view whose glyphs can be painted with a rainbow linear gradient that shifts sideways on
 * each draw. onSizeChanged records the width, setTypee builds a gradient across that width and
 * puts it on the text paint, and onDraw then moves it by a fifth of the width through the shared
 * gradientMatrix.
 */
package com.lorrador.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {
    public Paint paint;
    public LinearGradient gradient;
    public Matrix gradientMatrix;
    public int viewWidth;
    public int offset;

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // 始终视为已获得焦点
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gradientMatrix != null) {
            // Each draw adds width / 5 and steps back by one width once past twice the width; for
            // width 500 the offset runs 100, 200 … 1000, then 1100 drops to 600. MIRROR tiling
            // keeps the shifted gradient covering the text. The offset only advances when the view
            // is redrawn for some other reason.
            offset += viewWidth / 5;
            if (offset > 2 * viewWidth) {
                offset = offset - viewWidth;
            }
            gradientMatrix.setTranslate(offset, 0);
            gradient.setLocalMatrix(gradientMatrix);
        }
    }

    /**
     * 设置文字着色效果
     *
     * @param type 着色效果
     *             1、彩虹渐变
     *             2、空 Shader
     */
    public void setTypee(int type) {
        if (type == 1) {
            // Until the first size change viewWidth is 0, so type 1 does nothing and onDraw skips
            // the shift.
            if (viewWidth > 0) {
                paint = getPaint();
                gradient = new LinearGradient(0, 0, viewWidth, 0, new int[]{0xFFFF8100, 0xFFFFF901, 0xFF46FF03, 0xFF06FFB8, 0xFF00E8FF, 0xFF0296FF, 0xFF0214FF, 0xFF8200FF, 0xFFBE01FF, 0xFFFF0096, 0xFFFF0000}, null, Shader.TileMode.MIRROR);
                paint.setShader(gradient);
                gradientMatrix = new Matrix();
            }
        } else if (type == 2) {
            paint = getPaint();
            Shader shader = new Shader();
            paint.setShader(shader);
        }
        invalidate();
    }

    // 首次获得尺寸时记录自身宽度
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first measured width is kept; later size changes leave the gradient span as it
        // was.
        if (viewWidth == 0) {
            viewWidth = getMeasuredWidth();
        }
    }
}
