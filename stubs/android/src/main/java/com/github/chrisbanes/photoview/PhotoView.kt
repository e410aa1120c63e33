/*
 * Small replacement for PhotoView (com.github.chrisbanes:PhotoView, not served by Maven Central):
 * an ImageView that fits its picture, zooms with a pinch or a double tap, pans while zoomed and
 * reports taps and drags. Only the members the app calls.
 */
package com.github.chrisbanes.photoview

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

fun interface OnViewTapListener {
    fun onViewTap(view: View, x: Float, y: Float)
}

fun interface OnViewDragListener {
    fun onDrag(dx: Float, dy: Float)
}

open class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()
    private var tapListener: OnViewTapListener? = null
    private var dragListener: OnViewDragListener? = null

    var minimumScale: Float = 1f
    var maximumScale: Float = 3f

    /** Zoom relative to the fitted picture (1 = fitted). */
    var scale: Float
        get() {
            val v = FloatArray(9)
            suppMatrix.getValues(v)
            return v[Matrix.MSCALE_X]
        }
        set(value) = setScale(value, false)

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val target = (scale * detector.scaleFactor).coerceIn(minimumScale, maximumScale)
            val factor = target / scale
            suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            tapListener?.onViewTap(this@PhotoView, e.x, e.y)
            return tapListener != null
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            val target = if (scale > minimumScale + 0.01f) minimumScale else (minimumScale * 2f).coerceAtMost(maximumScale)
            val factor = target / scale
            suppMatrix.postScale(factor, factor, e.x, e.y)
            applyMatrix()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            dragListener?.onDrag(-distanceX, -distanceY)
            if (scale <= minimumScale + 0.01f) return false
            suppMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }
    })

    /** False while the ImageView constructor runs (it may set the picture before our fields exist). */
    private var ready = false

    init {
        super.setScaleType(ScaleType.MATRIX)
        ready = true
    }

    fun setOnViewTapListener(listener: OnViewTapListener?) {
        tapListener = listener
    }

    fun setOnViewDragListener(listener: OnViewDragListener?) {
        dragListener = listener
    }

    fun setScale(scale: Float, animate: Boolean) {
        val target = scale.coerceIn(minimumScale, maximumScale)
        val factor = target / this.scale
        suppMatrix.postScale(factor, factor, width / 2f, height / 2f)
        applyMatrix()
    }

    /** Applies the given zoom and pan (as read by [getSuppMatrix]) on top of the fitted picture. */
    fun setDisplayMatrix(finalMatrix: Matrix?): Boolean {
        if (finalMatrix == null || drawable == null) return false
        suppMatrix.set(finalMatrix)
        applyMatrix()
        return true
    }

    /** Copies the zoom and pan on top of the fitted picture into [matrix]. */
    fun getSuppMatrix(matrix: Matrix) {
        matrix.set(suppMatrix)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        fitBase()
    }

    override fun setImageDrawable(drawable: android.graphics.drawable.Drawable?) {
        super.setImageDrawable(drawable)
        if (!ready) return
        suppMatrix.reset()
        fitBase()
    }

    /** Centres the picture inside the view at the largest size that fits. */
    private fun fitBase() {
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        baseMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        applyMatrix()
    }

    private fun applyMatrix() {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        imageMatrix = drawMatrix
    }
}
