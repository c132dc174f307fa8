/*
 * Finds the largest power-of-two sample size that keeps both decoded sides at or above the
 * requested size. Example: 4000×3000 to 1000×750 halves to 2000×1500, then the loop doubles the
 * sample size 1→2→4 and stops at 4.
 */
package com.vc.utils.graphics.bitmap;

import android.graphics.BitmapFactory;

public class BitmapUtils {

    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int sampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / sampleSize) >= reqHeight && (halfWidth / sampleSize) >= reqWidth) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }
}
