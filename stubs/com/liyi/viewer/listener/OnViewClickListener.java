// Stand-in for the com.liyi.viewer image viewer library (not available here).
package com.liyi.viewer.listener;

import android.view.View;

public interface OnViewClickListener {
    boolean onViewClick(int position, View view, float x, float y);
}
