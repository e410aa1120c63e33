/*
 * Shows the speaker state as a round icon above a label. It inflates its layout into itself and
 * gives the icon background an oval GradientDrawable. It redraws the icon, colours and text from
 * currentStatus, both at construction and whenever setStatus changes that value.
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

/**
 * 通話中的擴音器狀態按鈕（圓形圖示 + 文字），樣式同 MicStatusView
 */
class SpeakerStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * There are only two states, and updateView's when has a branch for each, so a new state needs
     * a branch there too.
     */
    enum class SpeakerStatus {
        SPEAKER_ON,
        SPEAKER_OFF
    }

    private lateinit var speakerIconView: ImageView
    private lateinit var speakerIconBackground: View
    private lateinit var speakerTextView: TextView

    /**
     * Begins as SPEAKER_OFF, and init draws that state, so a new view shows off until setStatus
     * says otherwise.
     */
    private var currentStatus = SpeakerStatus.SPEAKER_OFF

    init {
        initView()
    }

    private fun initView() {
        // Passing true attaches the layout to this FrameLayout, so the findViewById calls below
        // search the inflated children.
        LayoutInflater.from(context).inflate(Layout2.view_speaker_status, this, true)

        speakerIconView = findViewById(ResourceIds.speaker_icon)
        speakerIconBackground = findViewById(ResourceIds.speaker_icon_background)
        speakerTextView = findViewById(ResourceIds.speaker_text)

        // 设置圆形背景
        val drawable = GradientDrawable()
        // updateView casts the background back to GradientDrawable, so the background must stay
        // this drawable.
        drawable.shape = GradientDrawable.OVAL
        speakerIconBackground.background = drawable

        updateView()
    }

    fun setStatus(status: SpeakerStatus) {
        // Setting the status it already has does nothing and skips the redraw.
        if (currentStatus != status) {
            currentStatus = status
            updateView()
        }
    }

    fun getStatus(): SpeakerStatus = currentStatus

    private fun updateView() {
        val background = speakerIconBackground.background as GradientDrawable

        when (currentStatus) {
            SpeakerStatus.SPEAKER_ON -> {
                background.setColor(ContextCompat.getColor(context, Color2.color_neutral_0))
                speakerIconView.setImageResource(DrawableResources.ic_speaker_on)
                speakerIconView.setColorFilter(ContextCompat.getColor(context, Color2.color_neutral_900))
                speakerTextView.text = context.getString(StringResources.speaker_on)
            }

            SpeakerStatus.SPEAKER_OFF -> {
                background.setColor(ContextCompat.getColor(context, Color2.color_neutral_900))
                speakerIconView.setImageResource(DrawableResources.ic_speaker_off)
                speakerIconView.setColorFilter(ContextCompat.getColor(context, Color2.color_neutral_0))
                speakerTextView.text = context.getString(StringResources.speaker_off)
            }
        }
        // The label colour is the same in both states; only the circle and icon swap colours.
        speakerTextView.setTextColor(ContextCompat.getColor(context, Color2.foreground_inverse))
    }
}
