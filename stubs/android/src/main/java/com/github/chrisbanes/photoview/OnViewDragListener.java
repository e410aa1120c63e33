/* Part of the small PhotoView replacement (see PhotoView): a one-finger drag by (dx, dy). */
package com.github.chrisbanes.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
