/*
 * Draws one fixed image at a movable offset inside this view and lets the user drag it with a
 * finger. init loads the image and caches its intrinsic size, onAttachedToWindow takes the
 * starting offset from the layout margins, and onTouchEvent moves the offset and redraws. On
 * release, clampPosition snaps the image sideways to a parent edge before the listener is told the
 * drag ended. posX and posY are read by drawing, hit testing and clamping alike.
 */
package com.lorrador.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sc.battery.ysdcws.R;

/**
 * 可拖动的图片控件
 */
public class DragImageView extends View {
    public Drawable drawable;
    public int drawableWidth;
    public int drawableHeight;
    public float posX;
    public float posY;
    public float minMargin;
    public DragListener listener;

    public interface DragListener {
        void onDragStart();

        void onDragEnd();
    }

    public DragImageView(Context context) {
        super(context);
        init();
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        drawable = getResources().getDrawable(R.mipmap.bhchhf_vuum_pwvljtf);
        drawableWidth = drawable.getIntrinsicWidth();
        drawableHeight = drawable.getIntrinsicHeight();
        posX = 0;
        posY = 0;
        // 12 dp scaled by the screen density, e.g. 36 px at density 3; this is the gap kept from
        // the edges after a drag.
        minMargin = dpToPx(12);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // 以外边距作为初始位置
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            posX = params.leftMargin;
            posY = params.topMargin;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawable.setBounds((int) posX, (int) posY, (int) posX + drawableWidth, (int) posY + drawableHeight);
        drawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 判断是否在图片范围内
                if (touchX >= posX && touchX <= posX + drawableWidth
                        && touchY >= posY && touchY <= posY + drawableHeight) {
                    if (listener != null) {
                        listener.onDragStart();
                    }
                    // Returning true claims the gesture so MOVE and UP reach this view; a press
                    // outside the image returns false, and the view then gets no further events
                    // from that gesture.
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // 更新图片位置
                posX = touchX - drawableWidth / 2;
                posY = touchY - drawableHeight / 2;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // 限制图片不超出容器
                clampPosition();
                if (listener != null) {
                    listener.onDragEnd();
                }
                return false;
        }
        return false;
    }

    /**
     * 限制图片不超出容器
     */
    private void clampPosition() {
        // Sizes come from the parent, not from this view; with no parent the image stays where the
        // drag left it.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            int parentWidth = parent.getWidth();
            int parentHeight = parent.getHeight();
            // maxX is the gap on the right. posX <= maxX means the left gap is no larger, so the
            // image snaps to the left edge; otherwise to the right one. Vertically it is only kept
            // inside the margins.
            float maxX = parentWidth - (posX + drawableWidth);
            float maxY = parentHeight - (posY + drawableHeight);
            float minX = minMargin;
            float minY = minMargin;
            // Example with parentWidth 1080, drawableWidth 100 and minMargin 36: posX 300 gives
            // maxX 680, so the image snaps to 36; posX 700 gives maxX 280, so it snaps to 1080 -
            // 100 - 36 = 944.
            if (posX <= maxX) {
                // 靠近左侧：与左边保持最小间距
                posX = minX;
            } else {
                // 靠近右侧：与右边保持最小间距
                posX = parentWidth - drawableWidth - minX;
            }
            // In the else branch the second argument of Math.min works out to posY itself, so a
            // low image is pulled up to at most parentHeight - drawableHeight - minY; e.g. height
            // 1920, image 100, margin 36 and posY 1850 give 1784.
            if (posY <= maxY) {
                // 靠近上侧：与上边保持最小间距
                posY = Math.max(minY, posY);
            } else {
                // 靠近下侧：与下边保持最小间距
                posY = Math.min(parentHeight - drawableHeight - minY, parentHeight - drawableHeight - maxY);
            }
            invalidate();
        }
    }

    /**
     * 设置拖动监听器
     */
    public void setDragListener(DragListener listener) {
        this.listener = listener;
    }

    /**
     * dp转換成px
     */
    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
