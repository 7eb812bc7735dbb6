/*
 * Rounds the corners of each bitmap Glide hands to it. The constructor turns the dp radius into
 * pixels once. transform draws the source through a clamped BitmapShader into a same-size
 * ARGB_8888 bitmap, taken from the pool when one is free. getId puts the rounded pixel radius into
 * Glide's cache key, so transforms with different radii do not share cached results.
 */
package com.dorvimex.shufa.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of the image by the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    /** context may be null (callers pass Umeng's DeviceConfig.context); then no pool is used. */
    public GlideRoundTransform(Context context, int dp) {
        super(poolOf(context));
        // Uses the system display density rather than the given context, so a null context still
        // works; e.g. dp 5 at density 3.0 gives a 15 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    private static BitmapPool poolOf(Context context) {
        return context == null ? new BitmapPoolAdapter() : Glide.get(context).getBitmapPool();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // outWidth and outHeight are ignored, so the result always has the source's size and is
        // never scaled here.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // e.g. a 15.0 px radius gives the class name followed by "15".
        return getClass().getName() + Math.round(radius);
    }
}
