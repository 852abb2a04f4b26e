/*
 * Draws a millimetre ruler along the top and left of the screen on a SurfaceView, with one
 * vertical and one horizontal indicator line that the user drags to read distances in centimetres.
 * initDimensions converts dp and mm to pixels from the display metrics and registers the surface
 * callback, and surfaceCreated draws the first frame on a new thread. A press picks up any line
 * near the finger; each move shifts it by the finger's delta, clamps it to the ruler and turns its
 * pixel position into a millimetre count, then redraw repaints ticks, lines and labels. redraw
 * also sets maxScrollX and maxScrollY, which the drag clamps read.
 */
package com.lorrador.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.sc.battery.ysdcws.R;

public class RulerSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public Context context;
    public SurfaceHolder surfaceHolder;
    /**
     * Pixel coordinate of the vertical indicator line; positionY is that of the horizontal one.
     * Both start at rulerStart, the pixel where tick 0 sits.
     */
    public float positionX;
    public float positionY;
    public boolean draggingX = false;
    public boolean draggingY = false;

    public int screenWidth;
    public int screenHeight;

    public Paint linePaint;
    public Paint tickPaint;
    public Paint textPaint;
    /**
     * Pixel of the last tick drawn on each axis, set only by redraw and 0 until the first frame.
     */
    public float maxScrollX;
    public float maxScrollY;
    public float touchStartX;
    public float tickSpacingX;
    public float touchStartY;
    public float tickSpacingY;
    public float tickLength;
    public float rulerStart;
    public float tickScale;
    public float textSize;
    public float lineWidth;
    public float circleRadius;
    public float distanceX;
    public float distanceY;
    /**
     * Distance from tick 0 in whole millimetres, i.e. tenths of a centimetre, shown by
     * drawIndicators.
     */
    public int valueX;
    public int valueY;

    public RulerSurfaceView(Context context) {
        super(context);
        this.context = context;
        initDimensions(context);
    }

    public RulerSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimensions(context);
    }

    public RulerSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initDimensions(context);
    }

    private void startDragX(float x, float y) {
        distanceX = Math.abs(x - positionX);
        // A line is grabbed when the touch lies within rulerStart * 2, which equals textSize: with
        // 15 dp at density 3, that is 45 px on either side of positionX.
        if (distanceX <= rulerStart * 2) {
            touchStartX = x;
            draggingX = true;
        }
    }

    private void drawIndicators(Canvas canvas) {
        String tempStringX = String.valueOf(valueX / 10);
        String tempStringX2 = String.valueOf(valueX % 10);
        String tempStringY = String.valueOf(valueY / 10);
        String tempStringY2 = String.valueOf(valueY % 10);
        // valueX 123 gives "12" + '.' + "3" + "cm" = "12.3cm".
        String tempStringShowX = tempStringX + '.' + tempStringX2 + "cm";
        String tempStringShowY = tempStringY + '.' + tempStringY2 + "cm";

        //指示线画笔
        Paint Paint_Line_Position = new Paint();
        Paint_Line_Position.setAntiAlias(true);
        Paint_Line_Position.setColor(this.context.getResources().getColor(R.color.xpxr_ufpu_izpeu));

        //绘制竖线
        canvas.drawLine(positionX, 0, positionX, screenHeight - circleRadius * 2 - 200, linePaint);

        //绘制横线
        canvas.drawLine(0, positionY, screenWidth - circleRadius * 2 - 30, positionY, linePaint);

        //设置圆圈画笔
        Paint circlePaint = new Paint();
        circlePaint.setColor(this.context.getResources().getColor(R.color.xpxr_ufpu_izpeu));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        //设置文本画笔
        Paint textPaint1 = new Paint();
        textPaint1.setAntiAlias(true);
        textPaint1.setColor(Color.WHITE);
        textPaint1.setTextSize(textSize);

        //测量文本长度
        float textWidthX = textPaint1.measureText(tempStringShowX);
        Rect rect1 = new Rect();
        textPaint1.getTextBounds(tempStringShowX, 0, tempStringShowX.length(), rect1);

        // The circle centre sits at screenHeight - r - 200, so the vertical line, which ends at
        // screenHeight - 2r - 200, stops at the circle's top edge; the second circle at
        // screenWidth - r - 30 meets the end of the horizontal line in the same way.
        canvas.drawCircle(positionX, screenHeight - circleRadius - 200, circleRadius, circlePaint);
        // The label is centred on the circle by shifting it left by half its measured width and
        // down by half its bounds height.
        canvas.drawText(tempStringShowX, positionX - textWidthX / 2, screenHeight - circleRadius - 200 + rect1.height() / 2, textPaint1);

        canvas.drawCircle(screenWidth - circleRadius - 30, positionY, circleRadius, circlePaint);
        canvas.drawText(tempStringShowY, screenWidth - circleRadius - 30 - textWidthX / 2, positionY + rect1.height() / 2, textPaint1);
    }

    private void stopDragX(float x, float y) {
        draggingX = false;
        touchStartX = -1;
        redraw();
    }

    private void stopDragY(float x, float y) {
        draggingY = false;
        touchStartY = -1;
        redraw();
    }

    private void dragX(float x, float y) {
        if (draggingX) {
            // touchStartX moves to x after every step, so each MOVE adds only the distance since
            // the previous event, not since the press.
            float distance = x - touchStartX;
            positionX += distance;
            if (positionX < rulerStart) {
                positionX = rulerStart;
            } else if (positionX > maxScrollX) {
                positionX = maxScrollX;
            }
            // Example: with 10 px per mm and rulerStart 22.5, positionX 145.5 gives 123 / 10 =
            // 12.3, rounded to 12, which is shown as "1.2cm".
            valueX = Math.round((positionX - rulerStart) / tickSpacingX);
            touchStartX = x;
            redraw();
        }
    }

    private void dragY(float x, float y) {
        if (draggingY) {
            float distance = y - touchStartY;
            positionY += distance;
            if (positionY < rulerStart) {
                positionY = rulerStart;
            } else if (positionY > maxScrollY) {
                positionY = maxScrollY;
            }

            valueY = Math.round((positionY - rulerStart) / tickSpacingY);
            touchStartY = y;
            redraw();
        }
    }

    /**
     * Static hop the surfaceCreated thread uses to reach redraw.
     */
    public static void runRedraw(RulerSurfaceView rulerSurfaceView) {
        rulerSurfaceView.redraw();
    }

    private void initDimensions(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        // 把dp、mm换算成像素，适应不同分辨率
        circleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);
        lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        // Both spacings come from the same 1 mm conversion, so ticks are equally spaced on both
        // axes.
        tickSpacingX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, dm);
        tickSpacingY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1, dm);
        tickLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);
        // Tick 0 sits half a text size in from the edge; this value is also the lowest indicator
        // position and half the grab radius.
        rulerStart = textSize / 2;
        // Ruler length and indicator placement use the display size in pixels rather than this
        // view's measured size.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        tickPaint = new Paint();
        tickPaint.setColor(this.context.getResources().getColor(R.color.xpxr_ufpu_izpeu));
        linePaint = new Paint();
        linePaint.setColor(this.context.getResources().getColor(R.color.xpxr_ufpu_izpeu));
        linePaint.setStrokeWidth(2f);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(this.context.getResources().getColor(R.color.xpxr_ufpu_izpeu));

        valueX = 0;
        valueY = 0;
        positionX = rulerStart;
        positionY = rulerStart;
    }

    private void redraw() {
        Canvas canvas = null;
        try {
            // If no canvas can be locked, the next call throws; the catch drops that frame, and
            // finally posts only a canvas that was actually locked.
            canvas = surfaceHolder.lockCanvas();
            canvas.drawColor(Color.WHITE);

            int k = 0;
            // currentX starts at tick 0; the loop steps one millimetre while more than rulerStart
            // remains before the right edge, and k counts millimetres from 0.
            float currentX = rulerStart;

            //X轴刻度
            while (screenWidth - rulerStart - currentX > 0) {
                tickScale = 0.5f; //普通刻度为一半长度
                // A multiple of 10 gets a full tick and its centimetre label k / 10; an odd
                // multiple of 5 such as 15 gets 3/4 length; every other millimetre gets half
                // length.
                if (k % 5 == 0) {
                    if ((k & 1) == 0) {
                        tickScale = 1;
                        String tempString = String.valueOf(k / 10);
                        Rect rect = new Rect();
                        float textWidth = textPaint.measureText(tempString);
                        //x轴起始数字0居中偏移
                        if (tempString.equals("0")) {
                            textPaint.getTextBounds(tempString, 0, tempString.length(), rect);
                            // The "0" label is shifted 15 px right and 80 px up instead of being
                            // centred on its tick.
                            canvas.drawText(tempString, 15 + currentX, tickLength + textSize / 2 + rect.height() - 80, textPaint);
                        } else {
                            textPaint.getTextBounds(tempString, 0, tempString.length(), rect);
                            canvas.drawText(tempString, currentX - textWidth / 2, tickLength + textSize / 2 + rect.height(), textPaint);
                        }
                    } else {
                        tickScale = 0.75f; // 逢5的奇数倍刻度为3/4长度
                    }
                }
                RectF rect = new RectF();
                rect.left = currentX - 1;
                rect.top = 0;
                rect.right = currentX + 1;
                rect.bottom = 0 + tickLength * tickScale;
                // Ticks 0 to 4 are not drawn, so the first visible tick is the 5 mm mark, while
                // the 0 label is still drawn.
                if (k >= 5) {
                    canvas.drawRect(rect, tickPaint);
                }
                // The loop exits one step past the last tick, which is why maxScrollX subtracts
                // one spacing to get the furthest position a line may be dragged to.
                currentX += tickSpacingX;
                k++;
            }
            //可拖动的刻度最大值
            maxScrollX = currentX - tickSpacingX;

            //Y轴刻度
            int k2 = 0;
            float currentY = rulerStart;
            // The vertical ruler ends 160 px further up from the bottom than the horizontal one
            // ends from its edge.
            while (screenHeight - rulerStart - currentY - 160 > 0) {
                tickScale = 0.5f; //普通刻度为一半长度
                if (k2 % 5 == 0) {
                    if ((k2 & 1) == 0) {
                        tickScale = 1;
                        String tempString = String.valueOf(k2 / 10);
                        // The vertical ruler draws no 0 label.
                        if (!tempString.equals("0")) {
                            Rect rect = new Rect();
                            float textWidth = textPaint.measureText(tempString);
                            textPaint.getTextBounds(tempString, 0, tempString.length(), rect);
                            // Vertical labels sit to the right of the ticks, moved down by half
                            // the text width.
                            canvas.drawText(tempString, tickLength + textSize / 2, currentY + textWidth / 2, textPaint);
                        }
                    } else {
                        tickScale = 0.75f; // 逢5的奇数倍刻度为3/4长度
                    }
                }

                RectF rect = new RectF();
                rect.left = 0;
                rect.top = currentY + 1;
                rect.right = 0 + tickLength * tickScale;
                rect.bottom = currentY - 1;
                if (k2 >= 5) {
                    canvas.drawRect(rect, tickPaint);
                }
                currentY += tickSpacingY;
                k2++;
            }
            //可拖动的刻度最大值
            maxScrollY = currentY - tickSpacingY;

            //绘制指示线、圆圈和文字
            drawIndicators(canvas);

        } catch (Exception e) {
            // 绘制失败时忽略
        } finally {
            if (canvas != null)
                surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both axes are tried on every press, so a touch near the crossing point grabs both lines
        // and moves them together.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startDragX(event.getX(), event.getY());
                startDragY(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                dragX(event.getX(), event.getY());
                dragY(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDragX(event.getX(), event.getY());
                stopDragY(event.getX(), event.getY());
                break;
        }
        // Returning true keeps the whole gesture, including presses that grab no line.
        return true;
    }

    private void startDragY(float x, float y) {
        distanceY = Math.abs(y - positionY);
        if (distanceY <= rulerStart * 2) {
            touchStartY = y;
            draggingY = true;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The first frame is drawn off the UI thread once the surface exists; later redraws run on
        // the thread that delivers touch events or calls setPosition.
        Thread thread = new Thread() {
            @Override
            public void run() {
                runRedraw(RulerSurfaceView.this);
            }
        };
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    //设置可拖动指示线的XY坐标值
    public void setPosition(float x, float y) {
        // Takes pixel coordinates and applies no clamping, unlike the drag methods; the values are
        // derived the same way as in dragX.
        positionX = x;
        positionY = y;
        valueX = Math.round((positionX - rulerStart) / tickSpacingX);
        valueY = Math.round((positionY - rulerStart) / tickSpacingY);
        redraw();
    }
}
