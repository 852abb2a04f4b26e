/*
 * Moves a view in straight diagonal legs across its parent's visible area, turning back at the
 * edges. Becoming VISIBLE calls startWhenReady, which waits for a global layout if the bounds are
 * not yet known. setStatu then places the view at random and startBounce runs one animator per
 * leg. The animator drives X, updatePosition derives Y from the angle and cancels the leg at the
 * top or bottom, and BounceEndListener chains the next leg unless stopped is set. The starting,
 * stopped and pendingLayout flags keep a single cycle running and let hiding or detaching end it.
 */
package com.lorrador.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Random;

public class BouncingView extends FrameLayout {

    public Random random;
    /**
     * True while the current leg moves upward; updatePosition flips it at the bottom and top
     * edges.
     */
    public boolean reversing;
    public int angleDegrees;
    public int targetX;
    public int currentX;
    public int originY;
    /**
     * True means the leg heads toward bounds.left; it changes only when X lands exactly on an
     * edge.
     */
    public boolean atRightEdge;
    /**
     * The parent's local visible rect, filled once by ensureBounds; empty means it has not been
     * read yet.
     */
    public Rect bounds;
    /**
     * Milliseconds to cross the full horizontal range; shorter legs get a proportional share.
     */
    public long duration;
    /**
     * Blocks a second cycle; it is cleared only when BounceEndListener sees stopped, or when a
     * pending layout is dropped on detach.
     */
    public boolean starting;
    public ValueAnimator bounceAnimator;
    public boolean stopped;
    public LayoutListener pendingLayout;

    public BouncingView(@NonNull Context context) {
        this(context, null);
    }

    public BouncingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BouncingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BouncingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        random = new Random();
        angleDegrees = 60;
        duration = 5000;
        bounds = new Rect();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pendingLayout != null) {
            // A start still waiting for its first layout is taken off the window's observer,
            // which would call it without a parent; the next VISIBLE starts again.
            getViewTreeObserver().removeOnGlobalLayoutListener(pendingLayout);
            pendingLayout = null;
            starting = false;
        }
        stopAnimation();
    }

    private void stopAnimation() {
        // stopped is set before cancel because cancel ends the animator and runs
        // BounceEndListener, which must see it to clear starting instead of chaining another leg.
        stopped = true;
        if (bounceAnimator != null) {
            bounceAnimator.cancel();
        }
    }

    private void startWhenReady(boolean randomPosition) {
        if (!starting) {
            starting = true;
            stopped = false;
            if (randomPosition) {
                // Hiding goes through setVisibility and stopAnimation, which sets stopped again
                // until setStatu makes the view VISIBLE.
                setVisibility(INVISIBLE);
            }

            if (!bounds.isEmpty()) {
                setStatu(randomPosition);
            } else {
                getViewTreeObserver().addOnGlobalLayoutListener(pendingLayout = new LayoutListener(this, randomPosition));
            }
        }
    }

    public void setStatu(boolean randomPosition) {
        ensureBounds();
        if (randomPosition) {
            randomizePosition();
        }
        // This re-enters startWhenReady through setVisibility, which does nothing because starting
        // is still true.
        setVisibility(VISIBLE);
        startBounce();
    }
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            stopAnimation();
        } else {
            stopped = false;
            startWhenReady(true);
        }
    }

    public void randomizePosition() {
        int myWidth = getWidth();
        int myHeight = getHeight();
        int xBounds = bounds.right - myWidth;
        int yBounds = bounds.bottom - myHeight;
        // Example: with bounds 0 to 1080 and a 200 px wide view, xBounds is 880 and X lands in [0,
        // 880). A view as large as the bounds keeps its position on that axis.
        if (xBounds > 0) {
            setX(bounds.left + random.nextInt(xBounds));
        }
        if (yBounds > 0) {
            setY(bounds.top + random.nextInt(bounds.bottom - myHeight));
        }
    }

    public final void startBounce() {
        // No leg runs unless the view fits inside the bounds on both axes.
        if (bounds.width() > getWidth() && bounds.height() > getHeight()) {
            if (bounceAnimator != null) {
                // Listeners are removed before cancelling, so the old BounceEndListener cannot
                // start another leg.
                bounceAnimator.removeAllListeners();
                if (bounceAnimator.isRunning()) {
                    bounceAnimator.cancel();
                }
                bounceAnimator = null;
            }

            originY = (int) getY();
            // The angle is drawn from 30 to 69 degrees for each leg.
            angleDegrees = random.nextInt(40) + 30;
            updateTargetX();

            bounceAnimator = ObjectAnimator.ofInt(currentX, targetX);
            int distanceToTravel = Math.abs(currentX - targetX);
            // Example: a right edge of 1080 and a width of 200 give a range of 880. A leg from 440
            // to 880 covers 0.5 of it and takes 2500 ms.
            float distanceFraction = (float) distanceToTravel / (bounds.right - getWidth());
            long durationHere = (long) Math.abs(distanceFraction * duration);
            bounceAnimator.setDuration(durationHere);
            bounceAnimator.addUpdateListener(new BounceUpdateListener(this, distanceToTravel));
            bounceAnimator.addListener(new BounceEndListener(this));
            bounceAnimator.start();
        }
    }

    public final void updateTargetX() {
        int myWidth = getWidth();
        float x = getX();

        // At any X other than an exact edge, such as after a top or bottom bounce mid-leg, the
        // previous direction is kept.
        if (x == 0) {
            atRightEdge = false;
        }

        if (x == bounds.right - myWidth) {
            atRightEdge = true;
        }

        currentX = (int) x;
        if (atRightEdge) {
            targetX = bounds.left;
        } else {
            targetX = bounds.right - myWidth;
        }
    }

    // Moves horizontally with the animated value and derives Y along a line at angleDegrees,
    // flipping vertical direction at the bottom and top edges.
    public void updatePosition(int distanceToTravel, ValueAnimator updatedAnimation) {
        final int x = (int) updatedAnimation.getAnimatedValue();
        setX(x);
        int distanceTraveled;
        if (atRightEdge) {
            // When bounds.left is 0, this equals currentX - x, the pixels covered so far while
            // moving left.
            distanceTraveled = distanceToTravel - x;
        } else {
            distanceTraveled = x - currentX;
        }
        int y;
        if (reversing) {
            // Example: at 60° tan is about 1.73, so 173 px of horizontal travel moves Y by about
            // 100 px, upward when reversing and downward otherwise.
            y = (int) (originY - distanceTraveled / Math.tan(Math.toRadians(angleDegrees)));
        } else {
            y = (int) (originY + distanceTraveled / Math.tan(Math.toRadians(angleDegrees)));
        }
        setY(y);

        if (!reversing && y >= bounds.bottom - getHeight()) {
            reversing = true;
            // Cancelling ends the leg. BounceEndListener then starts a new one from this point,
            // with a fresh originY and angle, heading the other vertical way.
            bounceAnimator.cancel();
        }

        if (reversing && y <= 0) {
            reversing = false;
            bounceAnimator.cancel();
        }
    }

    public final void ensureBounds() {
        if (bounds.isEmpty()) {
            // Requires a ViewGroup parent. The rect is read only while it is empty, so later
            // changes to the parent's size are not picked up.
            final ViewGroup parent = (ViewGroup) getParent();
            parent.getLocalVisibleRect(bounds);
        }
    }

    public class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public BouncingView owner;
        public int distanceToTravel;

        public BounceUpdateListener(BouncingView owner, int distanceToTravel) {
            this.owner = owner;
            this.distanceToTravel = distanceToTravel;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator updatedAnimation) {
            owner.updatePosition(distanceToTravel, updatedAnimation);
        }
    }

    public class BounceEndListener extends AnimatorListenerAdapter {
        public BouncingView owner;

        public BounceEndListener(BouncingView owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (owner.stopped) {
                owner.starting = false;
            } else {
                owner.startBounce();
            }
        }
    }

    public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public BouncingView owner;
        public boolean randomPosition;

        public LayoutListener(BouncingView owner, boolean randomPosition) {
            this.owner = owner;
            this.randomPosition = randomPosition;
        }

        @Override
        public void onGlobalLayout() {
            // Removed first so it fires once; pendingLayout is cleared so a later detach does not
            // remove it again.
            owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            owner.pendingLayout = null;
            owner.setStatu(randomPosition);
        }
    }
}
