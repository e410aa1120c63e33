/*
 * Draws a row of bars centred in the view, filling those before the progress fraction with black
 * and the rest with a resource colour. Each time the size changes, onSizeChanged works out bar
 * width, gap and count from the width and rebuilds the heights. Nothing is drawn before that first
 * call, because the height list starts empty. setProgress clamps its value to 0..1 and triggers a
 * redraw.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.meldatra.sdk.Color2

class WaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val barPaint = Paint().apply {
        color = ContextCompat.getColor(context, Color2.color_metal_500)
        style = Paint.Style.FILL
    }

    private val progressPaint = Paint().apply {
        color = Color.BLACK
        style = Paint.Style.FILL
    }

    /**
     * These defaults are replaced in onSizeChanged before any bar is drawn.
     */
    private var barWidth = 6f
    private var barSpacing = 6f

    private val barHeights = mutableListOf<Float>()

    private var progress: Float = 0f

    fun setProgress(progress: Float) {
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    /**
     * Heights are raw pixel values and are not scaled to the view height. The pattern repeats when
     * there are more bars than entries.
     */
    private val heightTemplate = listOf(
        20f, 60f, 90f, 60f,
        100f, 65f, 85f, 45f, 100f,
        20f, 60f, 90f, 60f,
        100f, 45f, 100f, 45f
    )

    private fun generateBarHeights(maxBars: Int) {
        barHeights.clear()
        repeat(maxBars) { i ->
            val index = i % heightTemplate.size
            val base = heightTemplate[index]
            // The multiplier falls in [0.85, 1.15), so every rebuild gives slightly different
            // heights.
            val jitter = (Math.random() * 0.3 + 0.85).toFloat()
            val height = base * jitter
            barHeights.add(height)
        }
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (barHeights.isEmpty()) return

        val totalBars = barHeights.size
        // The count is truncated: progress 0.5 over 24 bars fills bars 0 to 11.
        val progressCount = (progress * totalBars).toInt()

        val totalWaveformWidth = totalBars * barWidth + (totalBars - 1) * barSpacing
        val startX = (width - totalWaveformWidth) / 2f

        repeat(barHeights.size) { i ->
            val left = startX + i * (barWidth + barSpacing)
            val right = left + barWidth
            val top = height / 2 - barHeights[i] / 2
            val bottom = height / 2 + barHeights[i] / 2
            if (i < progressCount || progress >= 1f) {
                canvas.drawRect(left, top, right, bottom, progressPaint)
            } else {
                canvas.drawRect(left, top, right, bottom, barPaint)
            }
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Example: for w = 300, (60 + 25) / 2 = 42, which is clamped to 25. Integer division 300 /
        // 49 then gives a width and gap of 6. The count is (300 - 6) / 12 = 24.5, truncated to 24,
        // and onDraw centres the 282 px of bars starting at x = 9.
        val minutes = (
                (w / 5f).toInt()
                        + (w / 12f).toInt()
                ) / 2

        val clampedMinutes = minutes.coerceIn(8, 25)

        barWidth = (w / (clampedMinutes * 2 - 1)).toFloat()
        barSpacing = barWidth

        barWidth = barWidth.coerceIn(3f, 6f)
        barSpacing = barSpacing.coerceIn(2f, 6f)

        val barCount = ((w - barSpacing) / (barWidth + barSpacing)).toInt()
        generateBarHeights(barCount)
    }
}
