/*
 * Loads a peer's avatar as a small rounded bitmap off the UI thread. run fetches the raw picture
 * from the native JniManager by peer id and decodes it with a sample size fitted to the requested
 * icon size. It then crops and scales the image under a rounded-corner mask and passes the result,
 * with the peer id, to a weakly held listener.
 */
package com.vc.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;

import com.vc.app.App;
import com.vc.utils.graphics.bitmap.BitmapUtils;

import java.lang.ref.WeakReference;

public class DecodeAvatarRunnable implements Runnable {
    private static final String TAG = "AvatarView";
    private static final boolean PRINT_LOG = false;
    
    private String mPeerId;
    private int mIconWidth;
    private int mIconHeight;
    private boolean mUrgent;
    /**
     * Weak, so a pending task does not keep the listener alive.
     */
    private WeakReference<AvatarStatusListener> mAvatarListenerRef;
    
    public DecodeAvatarRunnable(String id, int mIconWidth, int mIconHeight, boolean urgent, AvatarStatusListener listener) {
        this.mPeerId = id;
        this.mIconWidth = mIconWidth;
        this.mIconHeight = mIconHeight;
        this.mUrgent = urgent;
        this.mAvatarListenerRef = new WeakReference<>(listener);
    }

    /**
     * Fills a new ARGB_8888 bitmap of the target size using the larger of the two scale factors,
     * so the source covers it and the overflow is cropped evenly. For 200x100 into 50x50: xScale
     * 0.25, yScale 0.5, scale 0.5, scaled to 100x50 and drawn at (-25, 0). The input bitmap is
     * recycled, so callers must not use it afterwards; after a failure the result may be null or
     * partly drawn.
     */
    public static Bitmap createScaledBitmap(Bitmap bitmap, int newWidth, int newHeight, boolean isCreateMask) {
        
        Bitmap scaledBitmap = null;

        try {
            scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(scaledBitmap);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            if (isCreateMask) { // for avatar mask

                final RectF rectF = new RectF(0, 0, newWidth, newHeight);

                final float round = 2;

                // here we paint round rect
                paint.setColor(Color.BLACK);
                canvas.drawRoundRect(rectF, round, round, paint);

                // SRC_IN keeps avatar pixels only where the black rounded rectangle was painted,
                // giving corners of radius 2.
                paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
            }

            // Calculate scale coefficient
            final float xScale = (float) newWidth / bitmap.getWidth();
            final float yScale = (float) newHeight / bitmap.getHeight();
            final float scale = (xScale > yScale) ? xScale : yScale;

            // Calculate size of scaled bitmap
            final int scaledWidth = (int) (bitmap.getWidth() * scale);
            final int scaledHeight = (int) (bitmap.getHeight() * scale);

            // Create and draw scaled bitmap
            final Bitmap result = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            canvas.drawBitmap(result, (newWidth - scaledWidth) / 2, (newHeight - scaledHeight) / 2, paint);

            // Free resources
            bitmap.recycle();
            result.recycle();

        } catch (OutOfMemoryError o) {
            o.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return scaledBitmap;
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, BitmapUtils picks inSampleSize for
     * the requested size, and the second pass decodes. Returns null when the native side has no
     * picture or either size is zero.
     */
    public static Bitmap getAvatarByPeerIdInternal(String id, int width, int heigth, boolean getThumbnail) {
        final byte[] picture = App.getManagers().getAppLogic().getJniManager().StackGetPicture(id, getThumbnail);

        Bitmap result = null;

        if (picture != null && width != 0 && heigth != 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
            options.inSampleSize = BitmapUtils.calculateSampleSize(options, width, heigth);
            options.inJustDecodeBounds = false;
            result = BitmapFactory.decodeByteArray(picture, 0, picture.length, options);
        }
        return result;
    }

    /**
     * PRINT_LOG is false, so calls have no effect.
     */
    private void log(String text) {
        if (PRINT_LOG) {
            Log.i(TAG, text);
        }
    }
    
    @Override
    public void run() {
        try {
            // mUrgent is forwarded as the thumbnail flag.
            Bitmap result = getAvatarByPeerIdInternal(mPeerId, mIconWidth, mIconHeight, mUrgent);
            if (result != null) {
                this.log("Avatar for " + this.mPeerId + " was load. Bitmap " + result.toString());
                // The decoded bitmap is recycled inside createScaledBitmap and replaced by the
                // masked copy.
                result = createScaledBitmap(result, mIconWidth, mIconWidth, true);
                // The listener is called only when a bitmap was decoded; a NullPointerException
                // anywhere in the load ends the run without calling it.
                if (this.mAvatarListenerRef != null && mPeerId != null) {
                    mAvatarListenerRef.get().avatarLoadFinish(result, mPeerId);
                }
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    /**
     * Receives the finished bitmap and its peer id on the thread that ran this task.
     */
    public interface AvatarStatusListener {
        void avatarLoadFinish(Bitmap bitmap, String peerId);
    }
}
