// Stand-in for the swipe-reveal layout library (not on Maven Central): a FrameLayout that keeps its
// open/closed state and lock flag and tells its drag-state listener of each change.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    public static final int STATE_CLOSE = 0;
    public static final int STATE_OPEN = 2;

    public interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    private DragStateChangeListener listener;
    private boolean open;
    private boolean lockDrag;

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean shouldRequestLayout() {
        return isLayoutRequested();
    }

    public void abort() {
    }

    public void setDragStateChangeListener(DragStateChangeListener listener) {
        this.listener = listener;
    }

    public void open(boolean animation) {
        open = true;
        if (listener != null) listener.onDragStateChanged(STATE_OPEN);
    }

    public void close(boolean animation) {
        open = false;
        if (listener != null) listener.onDragStateChanged(STATE_CLOSE);
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }
}
