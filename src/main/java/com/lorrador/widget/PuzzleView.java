package com.lorrador.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Slider jigsaw: a gap sits at a random place along the picture and the piece starts at the left
 * edge; the slider moves the piece, and when the drag ends the piece must lie within TOLERANCE of
 * the gap (onSuccess) or the try fails (onFail).
 */
public class PuzzleView extends View {

    public abstract static class PuzzleListener {
        public abstract void onSuccess();

        public abstract void onFail();
    }

    private static final int DEFAULT_WIDTH = 600;
    private static final float PIECE_RATIO = 0.2f;
    private static final float TOLERANCE_RATIO = 0.03f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private PuzzleListener puzzleListener;
    private float moveDistance;
    private float gapFraction = -1f;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int widthOrDefault() {
        return getWidth() > 0 ? getWidth() : DEFAULT_WIDTH;
    }

    private float pieceSize() {
        return widthOrDefault() * PIECE_RATIO;
    }

    /** Where the gap's left edge lies, in pixels from the left. */
    public float getGapPosition() {
        if (gapFraction < 0) {
            gapFraction = random.nextFloat();
        }
        float free = widthOrDefault() - 2 * pieceSize();
        return pieceSize() + gapFraction * free;
    }

    /** Pixels the piece moves for one step of a slider whose maximum is max. */
    public float getUnitDistance(int max) {
        return max <= 0 ? 0f : (widthOrDefault() - pieceSize()) / max;
    }

    public void setUnitMoveDistance(float distance) {
        moveDistance = distance;
        invalidate();
    }

    public void setPuzzleListener(PuzzleListener listener) {
        puzzleListener = listener;
    }

    /** The drag has ended: judge where the piece lies. */
    public void endDrag() {
        if (puzzleListener == null) {
            return;
        }
        if (Math.abs(moveDistance - getGapPosition()) <= widthOrDefault() * TOLERANCE_RATIO) {
            puzzleListener.onSuccess();
        } else {
            puzzleListener.onFail();
        }
    }

    /** A new gap, and the piece back at the start. */
    public void reset() {
        gapFraction = random.nextFloat();
        moveDistance = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = pieceSize();
        float top = (getHeight() - size) / 2f;
        canvas.drawColor(Color.parseColor("#90CAF9"));
        paint.setColor(Color.parseColor("#455A64"));
        canvas.drawRect(getGapPosition(), top, getGapPosition() + size, top + size, paint);
        paint.setColor(Color.parseColor("#FFB300"));
        canvas.drawRect(moveDistance, top, moveDistance + size, top + size, paint);
    }
}
