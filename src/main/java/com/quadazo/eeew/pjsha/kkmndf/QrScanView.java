/*
 * Draws a scanner overlay: onMeasure sizes the view and computes frameRect, and onDraw dims
 * everything outside that frame, centres the hint text below it, strokes four corner brackets and
 * moves a laser bitmap down inside it. onDraw draws nothing until onMeasure has set frameRect.
 * laserOffset is the only state carried between frames. Each onDraw schedules the next redraw of
 * the frame area, so the animation keeps looping while the view is drawn.
 */
package com.quadazo.eeew.pjsha.kkmndf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.sc.battery.ysdcws.R;

/**
 * The dp-based field initializers call dpToPx, which reads getContext(); this works because Java
 * runs field initializers right after the super(context, attrs) call in the constructor.
 */
public class QrScanView extends View {
    public static final String TAG = QrScanView.class.getSimpleName();


    /**
     * 遮罩颜色
     */
    public final int maskColor = Color.parseColor("#60000000");

    /**
     * 4个角颜色
     */
    public final int cornerColor = Color.parseColor("#ffffff");
    /**
     * 激光线颜色
     */
    public final int laserColor = Color.parseColor("#ffffff");
    /**
     * 提示文字颜色
     */
    public final int hintTextColor = Color.parseColor("#ffffff");
    /**
     * 4个角的大小
     */
    public final int cornerLength = dpToPx(20);
    /**
     * 4个角的宽度
     */
    public final int cornerStrokeWidth = dpToPx(4);

    /**
     * 提示文字距框底部的距离
     */
    public final int hintTextOffset = dpToPx(35);

    /**
     * 画笔
     */
    public Paint maskPaint, cornerPaint, laserPaint, textPaint;
    /**
     * 激光线的位置偏移量
     */
    public int laserOffset = 0;
    /**
     * 激光偏移量
     */
    public int laserMargin = dpToPx(10);
    /**
     * 默认边框
     */
    public int defaultWidth = dpToPx(100);
    /**
     * Used only when a measure spec is not EXACTLY; under AT_MOST the parent's limit caps them,
     * e.g. 100 dp at density 3 gives 300 px, capped to 250 if only 250 are offered.
     */
    public int defaultHeight = dpToPx(100);

    /**
     * Measured size minus padding, written by onMeasure and read only there to place frameRect.
     */
    public int viewHeight;
    public int viewWidth;
    /**
     * 显示框子的边界
     */
    public Rect frameRect;
    /**
     * 文字提示信息
     */
    public String hintText = "将二维码放入框内，即可自动扫描";

    public QrScanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(maskColor);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(cornerColor);
        cornerPaint.setStrokeWidth(cornerStrokeWidth);
        // STROKE makes the corner paths draw as lines; the other paints fill.
        cornerPaint.setStyle(Paint.Style.STROKE);

        laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        laserPaint.setColor(laserColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(hintTextColor);
        textPaint.setTextSize(dpToPx(14));
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dpToPx(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 14 dp at density 2.75 is
        // 38.5, which becomes 39.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (frameRect == null) return;

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Four bands tile the area outside the frame: full-width top band, left and right strips
        // beside the frame, and a full-width bottom band. The right strip starts at right + 1 and
        // the bottom band at bottom + 1, so the frame's right column and bottom row stay undimmed.
        canvas.drawRect(0, 0, width, frameRect.top, maskPaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom + 1, maskPaint);
        canvas.drawRect(frameRect.right + 1, frameRect.top, width, frameRect.bottom + 1, maskPaint);
        canvas.drawRect(0, frameRect.bottom + 1, width, height, maskPaint);

        float textWidth = textPaint.measureText(hintText);
        // Centred across the whole canvas, not the frame; the baseline sits hintTextOffset below
        // the frame's bottom.
        float startX = (width - textWidth) / 2;
        canvas.drawText(hintText, startX, frameRect.bottom + hintTextOffset, textPaint);

        Path path = new Path();
        // Each corner is an L of two legs reaching cornerLength from the corner. A stroke is
        // centred on its path, so insetting by half the stroke width keeps it inside the frame,
        // e.g. a 12 px stroke is inset 6 px.
        path.moveTo(frameRect.left + cornerLength, frameRect.top + cornerStrokeWidth / 2);
        path.lineTo(frameRect.left + cornerStrokeWidth / 2, frameRect.top + cornerStrokeWidth / 2);
        path.lineTo(frameRect.left + cornerStrokeWidth / 2, frameRect.top + cornerLength);
        canvas.drawPath(path, cornerPaint);

        path = new Path();
        path.moveTo(frameRect.right - cornerLength, frameRect.top + cornerStrokeWidth / 2);
        path.lineTo(frameRect.right - cornerStrokeWidth / 2, frameRect.top + cornerStrokeWidth / 2);
        path.lineTo(frameRect.right - cornerStrokeWidth / 2, frameRect.top + cornerLength);
        canvas.drawPath(path, cornerPaint);

        path = new Path();
        path.moveTo(frameRect.left + cornerStrokeWidth / 2, frameRect.bottom - cornerLength);
        path.lineTo(frameRect.left + cornerStrokeWidth / 2, frameRect.bottom - cornerStrokeWidth / 2);
        path.lineTo(frameRect.left + cornerLength, frameRect.bottom - cornerStrokeWidth / 2);
        canvas.drawPath(path, cornerPaint);

        path = new Path();
        path.moveTo(frameRect.right - cornerLength, frameRect.bottom - cornerStrokeWidth / 2);
        path.lineTo(frameRect.right - cornerStrokeWidth / 2, frameRect.bottom - cornerStrokeWidth / 2);
        path.lineTo(frameRect.right - cornerStrokeWidth / 2, frameRect.bottom - cornerLength);
        canvas.drawPath(path, cornerPaint);


        //绘制激光线
        if (laserOffset > frameRect.bottom - frameRect.top - dpToPx(10)) {
            // The reset frame draws no laser. With a 600 px frame and 10 dp equal to 30 px, it
            // resets once the offset passes 570, after about 96 steps.
            laserOffset = 0;
        } else {
            // Moves 6 px per drawn frame; the band is 10 dp tall and as wide as the frame.
            laserOffset += 6;
            Rect rect = new Rect();
            rect.left = frameRect.left;
            rect.top = frameRect.top + laserOffset;
            rect.right = frameRect.right;
            rect.bottom = frameRect.top + dpToPx(10) + laserOffset;
            // A null source rect scales the whole bitmap into the band.
            canvas.drawBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.jcbs_rjukarw_nvodmoj)).getBitmap(), null, rect, laserPaint);
        }

        // Only the frame rectangle is invalidated, after 10 ms, which re-enters onDraw and
        // continues the laser loop.
        postInvalidateDelayed(10, frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The super result is replaced by the setMeasuredDimension call below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);//测量模式
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);//测量宽度
        // EXACTLY takes the given size, AT_MOST takes the smaller of the default and the limit,
        // and UNSPECIFIED keeps the default.
        if (widthSpecModel == MeasureSpec.EXACTLY) {
            viewWidth = widthSpecSize;
        } else {
            viewWidth = defaultWidth;
            if (widthSpecModel == MeasureSpec.AT_MOST) {
                viewWidth = Math.min(viewWidth, widthSpecSize);
            }
        }

        int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightSpecModel == MeasureSpec.EXACTLY) {
            viewHeight = heightSpecSize;
        } else {
            viewHeight = defaultHeight;
            if (heightSpecModel == MeasureSpec.AT_MOST) {
                viewHeight = Math.min(viewHeight, heightSpecSize);
            }
        }

        // Padding is removed from the measured size itself, so frameRect is computed from the
        // reduced size and is not shifted by the padding.
        viewHeight -= getPaddingBottom();
        viewHeight -= getPaddingTop();

        viewWidth -= getPaddingLeft();
        viewWidth -= getPaddingRight();
        setMeasuredDimension(viewWidth,viewHeight);

        // 默认为正方形扫描框，边长为宽度的 4/6
        int top = viewHeight / 4;
        // Portrait case: left is w/6, right is 5w/6, top is h/4, and the height equals the width.
        // For example, 1080x1920 gives left 180, right 900, top 480 and bottom 1200.
        int left = viewWidth / 6;
        int right = viewWidth / 6 * 5;
        int bottom = top + viewWidth / 6 * 4;
        // When wider than tall, top is h/8 and bottom is 6 times that, and the square is centred
        // horizontally. For example, 1920x1080 gives top 135, bottom 810, side 675, left 622 and
        // right 1297.
        if (viewHeight < viewWidth) {
            top = viewHeight / 8;
            bottom = top * 6;
            int width = bottom - top;
            left = (viewWidth - width) / 2;
            right = left + width;
        }

        frameRect = new Rect(left, top, right, bottom);

    }

    /**
     * Requests no redraw itself; the new text shows on a later onDraw.
     */
    public void setText(String text){
        hintText = text;
    }
}
