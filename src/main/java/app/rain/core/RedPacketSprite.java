package app.rain.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.Random;

/**
 * One falling packet: its bitmap scaled to width dp times scale, a random column across the
 * screen, a start offsetY above the top edge, and a fall speed in px per second.
 */
public class RedPacketSprite {

    public float x;
    public float y;
    public float speed;//每秒下落像素
    public int width;
    public int height;
    public Bitmap bitmap;
    public boolean collected = false;
    public boolean isBitmapId;//特殊红包

    private static final Random random = new Random();

    /**
     * speed is a share of the screen height per second, times a random 1 to 2; inset keeps that
     * many px clear at each side.
     */
    public RedPacketSprite(Context context, boolean isSpecial, Bitmap originalBitmap, int width, float scale, float speed, float offsetY, int inset) {
        float density = context.getResources().getDisplayMetrics().density;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        this.isBitmapId = isSpecial;
        this.width = Math.max(1, (int) (width * density * scale));
        this.height = Math.max(1, this.width * originalBitmap.getHeight() / originalBitmap.getWidth());
        this.bitmap = Bitmap.createScaledBitmap(originalBitmap, this.width, this.height, true);
        this.x = inset + random.nextFloat() * Math.max(0, screenWidth - 2 * inset - this.width);
        this.y = -offsetY;
        this.speed = screenHeight * speed * (1 + random.nextFloat());
    }

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** Not yet taken and at least partly below the top edge. */
    public boolean isCollectable() {
        return !collected && y + height > 0;
    }

    public boolean contains(float touchX, float touchY) {
        return touchX >= x && touchX <= x + width && touchY >= y && touchY <= y + height;
    }
}
