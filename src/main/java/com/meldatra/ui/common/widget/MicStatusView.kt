/*
 * A microphone indicator that shows one of four states, combining mic on or off with enabled or
 * disabled, as a colored circle, an icon and a label. setStatus is the single way to change state:
 * it stores the new status, redraws through updateView and then notifies the registered listener.
 * The circular background is created once in initView, and updateView only recolors that same
 * drawable, so initView must run before any redraw. The disabled states also turn off the enabled
 * flag of the whole view.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources

class MicStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each value pairs a mic state with whether the control is usable; both disabled values share
     * the same gray colors and differ only in icon and label.
     */
    enum class MicStatus {
        MIC_ON_ENABLED,
        MIC_OFF_ENABLED,
        MIC_ON_DISABLED,
        MIC_OFF_DISABLED
    }

    private lateinit var containerView: View
    private lateinit var micIconView: ImageView
    private lateinit var micIconBackground: View
    private lateinit var micTextView: TextView

    /**
     * Starts as MIC_ON_ENABLED, which initView draws without notifying any listener.
     */
    private var currentStatus = MicStatus.MIC_ON_ENABLED
    private var onStatusChangedListener: ((MicStatus) -> Unit)? = null

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(Layout2.view_mic_status, this, true)

        micIconView = findViewById(ResourceIds.mic_icon)
        micIconBackground = findViewById(ResourceIds.mic_icon_background)
        micTextView = findViewById(ResourceIds.mic_text)
        containerView = findViewById(ResourceIds.mic_container)

        // 设置圆形背景
        val drawable = GradientDrawable()
        // updateView casts this background back to GradientDrawable and only changes its color, so
        // it must stay a GradientDrawable.
        drawable.shape = GradientDrawable.OVAL
        micIconBackground.background = drawable

        updateView()
    }

    private fun toggleMicStatus() {
        when (currentStatus) {
            MicStatus.MIC_ON_ENABLED -> setStatus(MicStatus.MIC_OFF_ENABLED)
            MicStatus.MIC_OFF_ENABLED -> setStatus(MicStatus.MIC_ON_ENABLED)
            else -> {}
        }
    }

    fun setStatus(status: MicStatus) {
        // Setting the status it already has does nothing, so the listener fires only on a real
        // change, for example MIC_ON_ENABLED to MIC_OFF_ENABLED, and not on a repeated
        // MIC_OFF_ENABLED.
        if (currentStatus != status) {
            currentStatus = status
            updateView()
            // The listener runs after the redraw, so anything it reads from this view already
            // shows the new state.
            onStatusChangedListener?.invoke(currentStatus)
        }
    }

    fun getStatus(): MicStatus = currentStatus

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnStatusChangedListener(listener: (MicStatus) -> Unit) {
        onStatusChangedListener = listener
    }

    private fun updateView() {
        val background = micIconBackground.background as GradientDrawable

        when (currentStatus) {
            // The on and off enabled states use the same two neutral colors, swapped between the
            // circle and the icon.
            MicStatus.MIC_ON_ENABLED -> {
                background.setColor(ContextCompat.getColor(context, Color2.color_neutral_0))
                micIconView.setImageResource(DrawableResources.ic_mic_on)
                micIconView.setColorFilter(ContextCompat.getColor(context, Color2.color_neutral_900))
                micTextView.text = context.getString(StringResources.mic_on)
                micTextView.setTextColor(ContextCompat.getColor(context, Color2.foreground_inverse))
                this@MicStatusView.isEnabled = true
            }

            MicStatus.MIC_OFF_ENABLED -> {
                background.setColor(ContextCompat.getColor(context, Color2.color_neutral_900))
                micIconView.setImageResource(DrawableResources.ic_mic_off)
                micIconView.setColorFilter(ContextCompat.getColor(context, Color2.color_neutral_0))
                micTextView.text = context.getString(StringResources.mic_off)
                micTextView.setTextColor(ContextCompat.getColor(context, Color2.foreground_inverse))
                this@MicStatusView.isEnabled = true
            }

            MicStatus.MIC_ON_DISABLED -> {
                background.setColor(ContextCompat.getColor(context, Color2.color_neutral_400))
                micIconView.setImageResource(DrawableResources.ic_mic_on)
                micIconView.setColorFilter(ContextCompat.getColor(context, Color2.color_neutral_600))
                micTextView.text = context.getString(StringResources.mic_on)
                micTextView.setTextColor(ContextCompat.getColor(context, Color2.foreground_disable))
                // Because the status sets the enabled flag, a direct setEnabled call on this view
                // is overwritten at the next status change.
                this@MicStatusView.isEnabled = false
            }

            MicStatus.MIC_OFF_DISABLED -> {
                background.setColor(ContextCompat.getColor(context, Color2.color_neutral_400))
                micIconView.setImageResource(DrawableResources.ic_mic_off)
                micIconView.setColorFilter(ContextCompat.getColor(context, Color2.color_neutral_600))
                micTextView.text = context.getString(StringResources.mic_off)
                micTextView.setTextColor(ContextCompat.getColor(context, Color2.foreground_disable))
                this@MicStatusView.isEnabled = false
            }
        }
    }
}
