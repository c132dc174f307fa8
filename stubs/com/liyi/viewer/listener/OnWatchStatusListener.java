// Stand-in for the com.liyi.viewer image viewer library (not available here).
package com.liyi.viewer.listener;

import android.widget.ImageView;

public interface OnWatchStatusListener {
    void onWatchStart(int state, int position, ImageView view);

    void onWatchDragging(ImageView view);

    void onWatchReset(int state, ImageView view);

    void onWatchEnd(int state);
}
