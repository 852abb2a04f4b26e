/*
 * Compound badge view. The constructor inflates a layout into this view and caches its title,
 * value and icon children, which setType and setValue then fill. startShake loops small X and Y
 * translations and keeps them in animatorSet so that onDetachedFromWindow can cancel them.
 */
package com.lorrador.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sc.battery.ysdcws.R;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdHelper;
import app.util.DensityUtils;

public class BadgeView extends LinearLayout {

    public TextView titleView;
    public TextView valueView;
    public ImageView iconView;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // Inflating with this as the root attaches the layout's children directly to the badge,
        // which lets the findViewById calls below find them; an id missing from that layout leaves
        // its field null.
        inflate(context, R.layout.gkabokd_hxfrftn, this);
        titleView = findViewById(R.id.ngiiz_wuvajhi);
        valueView = findViewById(R.id.qmzv_tfsbb);
        iconView = findViewById(R.id.yknkxyo_onxifmo);
    }

    /**
     * type must be non-null because equals is called on it. Only one literal triggers the offset
     * and icon swap; any other value sets only the text and leaves the margins and icon as they
     * were, so a badge once given that literal keeps the offset.
     */
    public void setType(String type) {
        titleView.setText(type);
        if (type.equals("\u9886\u73b0\u91d1")) {
            // The cast needs titleView's parent in the inflated layout to be a RelativeLayout, or
            // it throws ClassCastException. The negative margins pull the title 15dp up and 17dp
            // left, converted to pixels by DensityUtils.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            params.topMargin = -DensityUtils.dpToPx(15.0F);
            params.leftMargin = -DensityUtils.dpToPx(17.0F);
            titleView.setLayoutParams(params);
            iconView.setImageResource(R.mipmap.cjeg_oftfsop);
        }
    }

    public void setValue(String value) {
        valueView.setText(value);
        // The value view is made visible on every call, whatever visibility it had before.
        valueView.setVisibility(VISIBLE);
    }

    /**
     * Kept so onDetachedFromWindow can cancel the shake; each startShake call replaces it.
     */
    public AnimatorSet animatorSet;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stays null until startShake has run.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    public void startShake() {
        List<Animator> arrayList = new ArrayList<>();
        // Offsets are in pixels: X swings -6→6→-6 and Y -3→3→-3. Each cycle ends where it began,
        // so infinite repeats loop without a jump. Each axis gets its own AdHelper.randomInt(1000,
        // 2000) duration, so the two loops can run at different periods.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "translationX", new float[]{-6, 6, -6});
        animatorX.setDuration(AdHelper.randomInt(1000, 2000));
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.start();
        arrayList.add(animatorX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "translationY", new float[]{-3, 3, -3});
        animatorY.setDuration(AdHelper.randomInt(1000, 2000));
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.start();
        arrayList.add(animatorY);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(arrayList);
        animatorSet.setStartDelay(2000);
        animatorSet.start();
    }
}
