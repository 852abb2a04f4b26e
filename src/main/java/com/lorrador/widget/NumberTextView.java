package com.lorrador.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;

/**
 * Counts from one number to another over duration ms, showing as many decimals as the target has,
 * followed by the postfix. The count starts on the next frame, so duration, postfix and listener
 * set right after setNumber still apply.
 */
public class NumberTextView extends AppCompatTextView {
    public long duration = 1000;
    public String postfixString = "";
    public OnEndListener onEndListener;

    public NumberTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnEndListener {
        void onEnd();
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPostfixString(String postfixString) {
        this.postfixString = postfixString;
    }

    public void setOnEndLisenter(OnEndListener listener) {
        this.onEndListener = listener;
    }

    public void setNumber(final String start, final String end) {
        final BigDecimal from = new BigDecimal(start);
        final BigDecimal to = new BigDecimal(end);
        final int scale = Math.max(to.scale(), 0);
        post(new Runnable() {
            @Override
            public void run() {
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(duration);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        BigDecimal value = from.add(to.subtract(from).multiply(new BigDecimal(animation.getAnimatedFraction())));
                        setText(value.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + postfixString);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setText(to.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + postfixString);
                        if (onEndListener != null) {
                            onEndListener.onEnd();
                        }
                    }
                });
                animator.start();
            }
        });
    }
}
