/*
 * Hosts the rain view together with an open control, a reward animation and a countdown, and runs
 * one round of rain. Tapping the open button or label shows the reward layer and plays the Lottie
 * animation. When that animation ends, the reward layer and countdown panel are hidden and the
 * rain starts with a 10-second timer that ticks each second. Three seconds before the end the
 * listener is told, and at the end the rain is stopped and the listener is told it finished.
 * resetUi restores the countdown and coin labels before another round.
 */
package com.game.redrain;

import android.animation.Animator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.sc.battery.ysdcws.R;

import java.text.MessageFormat;

public class RedRainLayout extends LinearLayout {

    public RedRainListener listener;

    public ImageView backgroundImage;
    public RedPacketView redPacketView;
    public TextView openLabel;
    public ImageView openButton;
    public TextView countdownText;
    public ConstraintLayout countdownPanel;
    public TextView coinText;
    public LottieAnimationView lottieView;
    public RelativeLayout rewardLayout;
    public CountDownTimer countDownTimer;
    public Boolean animating = false;
    public boolean isSelectWithdraw = false;

    public RedRainLayout(Context context) {
        this(context, null);
    }

    public RedRainLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedRainLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.oedkdy_ncukhhi, this);
        backgroundImage = view.findViewById(R.id.rlctyk_wsqob);
        redPacketView = view.findViewById(R.id.esuaqt_tiqt_gdgfyv);
        openLabel = view.findViewById(R.id.etjf_widci_qalo);
        openButton = view.findViewById(R.id.vszd_myfemf);
        countdownText = view.findViewById(R.id.contdownTxt);
        countdownPanel = view.findViewById(R.id.qazjkua_sqrnpt);
        coinText = view.findViewById(R.id.ggtfczy_emcyytd_pidnnpk);
        lottieView = view.findViewById(R.id.ndbzx_krkpuz);
        rewardLayout = view.findViewById(R.id.tcbvht_edrr);
        // The end of this animation is the only trigger for startRain, so each completed opening
        // animation begins one round.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.d("Debug","到达onAnimationEnd 这里");
                rewardLayout.setVisibility(GONE);
                animating=false;
                countdownPanel.setVisibility(GONE);
                startRain();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // The button and the label do the same thing: show the reward layer and play the animation
        // whose end starts the rain.
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardLayout.setVisibility(VISIBLE);
                lottieView.playAnimation();
            }
        });
        openLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rewardLayout.setVisibility(VISIBLE);
                lottieView.playAnimation();
            }
        });

    }

    public RedPacketView getRedPacketView() {
        return redPacketView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach keeps onFinish from stopping the rain and calling the listener
        // after the layout has left the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void setOnRedRainEndListener(RedRainListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the countdown back to its 10 s display and zero coins and cancels any running timer;
     * the rain view itself is not stopped here.
     */
    public void resetUi(){
        countdownPanel.setVisibility(VISIBLE);
        countdownText.setVisibility(VISIBLE);
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        countdownText.setText(MessageFormat.format("{0}s", 10));
        coinText.setText("0现金豆");
        isSelectWithdraw = false;
    }



    private void startRain() {
        redPacketView.startRain();
        // The timer runs for ten seconds in total and ticks once every second.
        countDownTimer=new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 3400 ms shows as 3s.
                countdownText.setText(MessageFormat.format("{0}s", millisUntilFinished / 1000));
                // The listener hears of the near end on the tick whose whole remaining seconds
                // equal 3.
                if(millisUntilFinished / 1000==3 && listener != null){
                    listener.onCountdownNearEnd();
                }
             }
            public void onFinish() {
                // The rain view is cleared before the listener is told, so no sprites remain when
                // onRedRainFinished runs.
                redPacketView.stopRain();
                finishRain();
            }
        }.start();
    }

    private void finishRain() {
        Log.d("Debug","到达这里showGameDialog");
        countdownText.setVisibility(GONE);
        countdownPanel.setVisibility(GONE);
        if (listener != null) {
            listener.onRedRainFinished();
        }
    }

    /**
     * Callbacks raised by the countdown: one when three seconds remain and one when it ends.
     */
    public interface RedRainListener {

        void onCountdownNearEnd();

        void onRedRainFinished();
    }


}
