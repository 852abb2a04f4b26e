/*
 * Renders a set of falling bitmap sprites, moves them every animation frame and hands tapped ones
 * to a listener. startRain releases any old sprites, increments a stored rain counter, builds
 * packetCount sprites through setRedPacketCount and starts an endlessly repeating ValueAnimator.
 * Each animator update moves every sprite down by its speed times the seconds since the previous
 * frame, then requests a redraw. A touch picks the topmost sprite under the finger, and if that
 * sprite is collectable it is removed and reported. The animator, onDraw and onTouchEvent all read
 * and change the same sprite list.
 */
package com.game.redrain;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.sc.battery.ysdcws.R;

import java.util.ArrayList;
import java.util.Random;

import app.settings.GameState;
import app.util.PrefsHelper;
import app.rain.core.RedPacketSprite;

public class RedPacketView extends View {

    public static final String TAG = "RedPacketTest";

    public Paint paint;
    public int packetCount;//每次红包雨个数
    public int packetWidth;//红包宽度
    public float speedFactor;
    public float scaleFactor;
    public OnRedPacketClickListener clickListener;
    /**
     * Index 0 is the regular packet image; index 1 is the special image, which setRedPacketCount
     * uses for at most one packet.
     */
    public int[] packetBitmapIds = {
            R.mipmap.bhchhf_vuum_pwvljtf,
            R.mipmap.kloyk_fokokyq,
    };
    public ArrayList<RedPacketSprite> packets = new ArrayList<>();
    public Random random;
    /**
     * Wall-clock time of the previous frame. It must be reset just before animator.start, or the
     * first delta would span the whole time the rain was stopped.
     */
    public long lastFrameTime;
    public ValueAnimator animator;
    public boolean packetClicked = false;

    public RedPacketView(Context context) {
        this(context, null);
    }

    public RedPacketView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw index 0 to 3. Defaults apply when the layout sets none: 20
        // packets, width 20, speed 0.5 and scale 1.1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedPacketStyle);
        packetCount = typedArray.getInt(0, 20);
        packetWidth = typedArray.getInt(3, 20);
        speedFactor = typedArray.getFloat(2, 0.5f);
        scaleFactor = typedArray.getFloat(1, 1.1f);
        typedArray.recycle();
        random = new Random();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        animator = ValueAnimator.ofFloat(0, 1);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setupAnimator();
    }

    private void clearPackets(){
        for(RedPacketSprite packet : packets) {
            packet.release();
        }
        packets.clear();
    }

    /**
     * The animator's 0 to 1 value is never read; it serves only as a frame tick, so the 2 s
     * duration with infinite repeat does not change how fast packets fall.
     */
    private void setupAnimator() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                long currentTime = System.currentTimeMillis();
                // The delta is in seconds: frames 16 ms apart give 0.016, so a sprite with speed
                // 500 moves 8 px.
                float deltaTime = (currentTime - lastFrameTime) / 1000.0f;
                lastFrameTime = currentTime;

                for (int i = 0; i < packets.size(); i++) {
                    RedPacketSprite packet = packets.get(i);
                    packet.y += packet.speed * deltaTime;
                }

                invalidate();
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000L);

    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < packets.size(); i++) {
            RedPacketSprite packet = packets.get(i);
            Matrix matrix = new Matrix();
            // The two translations cancel out to a plain move by (x, y), which places the bitmap's
            // top-left corner at the sprite position.
            matrix.setTranslate(-packet.width / 2, -packet.height / 2);
            matrix.postTranslate(packet.width / 2 + packet.x, packet.height / 2 + packet.y);
            canvas.drawBitmap(packet.bitmap, matrix, paint);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RedPacketSprite packet = findPacketAt(touchX, touchY);
            if (packet != null) {
                // Only a collectable sprite is consumed; a tap on a non-collectable one leaves it
                // falling and does not call the listener.
                packet.collected = packet.isCollectable();
                // Captures y at the moment of the tap, before y is changed, so the listener
                // receives where the packet was hit.
                float wahaha = packet.y;
                if(packet.collected){
                    packetClicked = true;
                    // move the packet above the top edge
                    packet.y = (0 - packet.height );
                    // Once the sprite is out of the list, the animator no longer moves it and
                    // onDraw no longer draws it.
                    packets.remove(packet);
                    if(clickListener!=null){
                        clickListener.onPacketClicked(packet,wahaha);
                    }
                }
            }
        }
        // Returning true for every event keeps this view receiving the rest of each gesture.
        return true;
    }

    private RedPacketSprite findPacketAt(float x, float y) {
        // Searches from the end because later sprites are drawn over earlier ones, so the visually
        // topmost hit wins.
        for (int i = packets.size() - 1; i >= 0; i--) {
            if (packets.get(i).contains(x, y)) {
                return packets.get(i);
            }
        }
        return null;
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        this.clickListener = listener;
    }

    public void setRedPacketCount(int count) {
        if (packetBitmapIds == null || packetBitmapIds.length == 0) {
            return;
        }
        float offsetY = 0;
        float initialScale = scaleFactor;
        float initialSpeed = speedFactor;
        int redRainCount =  PrefsHelper.getInt("redCoinRainCnt");
        Log.d("Debug", "当前的红包雨次数"+redRainCount);

        for (int i = 0; i < count; i++) {
            Boolean isSpecial;
            Bitmap bitmap;
            // Only index 12 can get the special image. That needs more than 12 packets, a stored
            // rain count of 1 or 3, and a player level above 1. Because startRain increments the
            // count first, the first rain reads 1.
            if(i == 12 && count >12 && (redRainCount == 1 || redRainCount ==3) && GameState.getInstance().pushData.getLevel()>1) {
                bitmap = BitmapFactory.decodeResource(getResources(), packetBitmapIds[1]);
                isSpecial = true;
            }else{
                bitmap = BitmapFactory.decodeResource(getResources(), packetBitmapIds[0]);
                isSpecial = false;
            }

            // Offsets accumulate, so a 100 px bitmap gives 150, 300, 450 and so on, one and a half
            // heights more for each later packet.
            offsetY += bitmap.getHeight() * 1.5;
            RedPacketSprite packet = new RedPacketSprite(getContext(), isSpecial, bitmap, packetWidth, initialScale, initialSpeed, offsetY, 0);
            packets.add(packet);
        }
    }
    public void stopAnimation() {
        animator.cancel();
    }
    public void startRain() {
        clearPackets();
        // The counter is incremented before packets are built, so setRedPacketCount sees this
        // rain's number.
        PrefsHelper.put("redCoinRainCnt", PrefsHelper.getInt("redCoinRainCnt") + 1);
        setRedPacketCount(packetCount);
        lastFrameTime = System.currentTimeMillis();
        animator.start();

    }
    public void stopRain() {
        // Unlike stopAnimation, this also releases every sprite and invalidates, so the next draw
        // shows no packets.
        clearPackets();
        invalidate();
        animator.cancel();
    }
    public void resumeAnimation() {
        // As in startRain: the first frame after a pause counts from now, not from the last frame.
        lastFrameTime = System.currentTimeMillis();
        animator.start();
    }
    public interface OnRedPacketClickListener {
        void onPacketClicked(RedPacketSprite packet, float rainY);
    }

}
