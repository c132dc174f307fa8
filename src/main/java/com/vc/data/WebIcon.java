/*
 * Pairs an icon's URL with its bitmap and a modification time. The bitmap is null and the time is
 * 0 until the setters run.
 */
package com.vc.data;

import android.graphics.Bitmap;

public class WebIcon {
    public String url;
    private long modifedDate;
    private Bitmap bitmap;

    public WebIcon(String url) {
        this.url = url;
    }

    public long getModifedDate() {
        return modifedDate;
    }

    public void setModifedDate(long modifedDate) {
        this.modifedDate = modifedDate;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
