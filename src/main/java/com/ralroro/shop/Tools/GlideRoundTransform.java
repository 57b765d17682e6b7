/*
 * A Glide bitmap transformation that first center-crops to the requested size and then rounds only
 * the chosen corners. The radius is converted from dp to pixels once, in the constructor, and the
 * corners are set afterwards through setNeedCorner. equals, hashCode and the disk cache key all
 * include the corner flags, so they are set before the transform is used in a request.
 */
package com.ralroro.shop.Tools;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: center-crops to the target size, then rounds the corners chosen with
 * setNeedCorner by the radius given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Prefix of the cache key, which keeps this transformation's cached results apart from other
     * transformations.
     */
    private static final String ID = "com.ralroro.shop.Tools.GlideRoundTransform";

    private final float radius;
    private boolean leftTop;
    private boolean rightTop;
    private boolean leftBottom;
    private boolean rightBottom;

    public GlideRoundTransform(Context context, float dp) {
        // density is the pixels-per-dp factor, so 8 dp on a density 3.0 screen gives a 24 px
        // radius.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    /**
     * Chooses which corners are rounded; until this is called none is.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // roundedCorners takes top-left, top-right, bottom-right, bottom-left, so the flags are
        // passed in that order rather than field order, and an unselected corner gets radius 0.
        return TransformationUtils.roundedCorners(pool, cropped,
                leftTop ? radius : 0f,
                rightTop ? radius : 0f,
                rightBottom ? radius : 0f,
                leftBottom ? radius : 0f);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideRoundTransform)) {
            return false;
        }
        GlideRoundTransform other = (GlideRoundTransform) o;
        // The radius is compared exactly with ==, the same value that goes into hashCode and the
        // cache key.
        return radius == other.radius && leftTop == other.leftTop && rightTop == other.rightTop
                && leftBottom == other.leftBottom && rightBottom == other.rightBottom;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk cache key, so transforms that are equal also hash
        // alike.
        return (ID + radius + leftTop + rightTop + leftBottom + rightBottom).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + leftTop + rightTop + leftBottom + rightBottom).getBytes(StandardCharsets.UTF_8));
    }
}
