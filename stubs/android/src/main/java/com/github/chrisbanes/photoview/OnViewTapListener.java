/* Part of the small PhotoView replacement (see PhotoView): a tap anywhere on the view. */
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
