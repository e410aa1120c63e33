package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.Styleable

import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import timber.log.Timber

/**
 * Switch built from a track card and a thumb. The thumb's off and on positions are held in two
 * ConstraintSets that are swapped onto clAll.
 */
class CustomSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val clAll: ConstraintLayout
    private val viewTrack: CardView
    private val viewThumb: View

    // State and properties
    var isChecked: Boolean = false
        private set

    private var onCheckedChangeListener: ((isChecked: Boolean) -> Unit)? = null

    // Constraint sets for the off and on thumb positions
    private val constraintSetOff = ConstraintSet()
    private val constraintSetOn = ConstraintSet()

    // Style attributes with defaults
    private var trackColorOn: Int = Color.parseColor("#4CAF50") // Green
    private var trackColorOff: Int = Color.parseColor("#CCCCCC") // Grey
    private var thumbColor: Int = Color.WHITE
    private var thumbShadowColor: Int = Color.parseColor("#E0E0E0") // Light grey
    private var thumbSize: Int = 24

    init {
        // Inflate layout
        LayoutInflater.from(context).inflate(Layout2.view_custom_switch, this, true)

        // Initialize views
        clAll = findViewById(ResourceIds.cl_all)
        viewTrack = findViewById(ResourceIds.view_track)
        viewThumb = findViewById(ResourceIds.view_thumb)

        // Build constraint sets from the current layout
        constraintSetOff.clone(clAll)
        constraintSetOn.clone(clAll)
        // In the on position the thumb is released from its start constraint and pinned 3dp inside
        // the track's end.
        constraintSetOn.apply {
            clear(ResourceIds.view_thumb, ConstraintSet.START)
            connect(
                ResourceIds.view_thumb, ConstraintSet.END,
                ResourceIds.view_track, ConstraintSet.END,
                toDp(3)
            )
        }

        // Parse XML attributes
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, Styleable.CustomSwitchView)
            // The field is set directly so the listener does not fire while the view is being
            // inflated.
            isChecked = ta.getBoolean(Styleable.CustomSwitchView_isChecked, false)

            trackColorOn = ta.getColor(Styleable.CustomSwitchView_trackColorOn, trackColorOn)
            trackColorOff = ta.getColor(Styleable.CustomSwitchView_trackColorOff, trackColorOff)
            thumbColor = ta.getColor(Styleable.CustomSwitchView_thumbColor, thumbColor)
            thumbShadowColor =
                ta.getColor(Styleable.CustomSwitchView_thumbShadowColor, thumbShadowColor)
            thumbSize = ta.getDimensionPixelSize(Styleable.CustomSwitchView_thumbSize, toDp(thumbSize))

            ta.recycle()
        }

        // The first state is applied without animation so it shows at once.
        updateSwitchState(isChecked, false)
        // A tap anywhere on the view toggles the switch and notifies the listener.
        setOnClickListener { toggle() }
    }

    private fun toDp(dp: Int): Int {
        // The result is truncated, not rounded: 3dp at density 2.625 gives 7.875, which becomes
        // 7px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Updates the visual state of the switch (track color and thumb position).
     * @param checked The new state.
     * @param animate Whether to animate the change.
     */
    private fun updateSwitchState(checked: Boolean, animate: Boolean) {
        Timber.d("updateSwitchState: checked=$checked, animate=$animate")

        // Update track color
        viewTrack.setCardBackgroundColor(if (checked) trackColorOn else trackColorOff)


        // Only changes made through setChecked take this path; the call from init passes false.
        if (animate) {
            val transition = ChangeBounds().apply {
                setDuration(150)
                setInterpolator(AccelerateDecelerateInterpolator())
            }
            TransitionManager.beginDelayedTransition(clAll, transition)
        }

        if (checked) {
            constraintSetOn.applyTo(clAll)
        } else {
            constraintSetOff.applyTo(clAll)
        }

    }

    /**
     * Sets the checked state of the switch.
     * @param checked The new state.
     * @param silent If true, the onCheckedChangeListener will not be invoked.
     */
    fun setChecked(checked: Boolean, silent: Boolean = false) {
        // Repeating the current state neither re-applies the constraints nor notifies the
        // listener.
        if (isChecked == checked) return // No change, do nothing

        isChecked = checked

        updateSwitchState(isChecked, true)


        // silent suppresses only the callback. The track colour and thumb position still update,
        // with animation.
        if (!silent) {
            onCheckedChangeListener?.invoke(isChecked)
        }
    }

    fun toggle() {
        setChecked(!isChecked)
    }

    fun setOnCheckedChangeListener(listener: (isChecked: Boolean) -> Unit) {
        this.onCheckedChangeListener = listener
    }
}
