/*
 * Plain stand-in for the code-scanner library's CodeScannerView (a camera preview view; the library
 * drives a device camera and has no artifact here): an empty frame that holds the scanner's place
 * in the layout. It shows no camera picture.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    public CodeScannerView(Context context) {
        super(context);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
