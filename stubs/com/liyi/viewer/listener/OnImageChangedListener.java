// Stand-in for the com.liyi.viewer image viewer library (not available here).
package com.liyi.viewer.listener;

import android.widget.ImageView;

public interface OnImageChangedListener {
    void onImageSelected(int position, ImageView view);
}
