/*
 * Title bar view that inflates a fixed layout holding a back button, a title, two right-side slots
 * and a divider, then applies XML attributes once at construction. Later setters change the same
 * bound views directly. The first right slot holds either text or an icon, and each setter hides
 * the other. Taps are wired once in init to the containers and forwarded to stored callbacks, so
 * listeners can be set or replaced at any time after construction.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.meldatra.sdk.Color2
import com.meldatra.sdk.Styleable
import com.meldatra.sdk.databinding.LayoutCommonTitleBarBinding
import com.meldatra.ui.common.widget.AllGroupsClickListener

class CommonTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views are children of this
     * ConstraintLayout before init runs; every setter works through this binding.
     */
    private val binding: LayoutCommonTitleBarBinding =
        LayoutCommonTitleBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Each listener slot holds a single callback: setting a new one replaces the old, and an empty
     * slot turns the tap into a no-op.
     */
    private var onBackClickListener: AllGroupsClickListener? = null
    private var onRightClickListener: ((view: AppCompatImageView) -> Unit)? = null
    private var onRightTwoClickListener: ((view: AppCompatImageView) -> Unit)? = null

    init {
        // Attributes are read only when the view is inflated from XML, so a view built in code
        // keeps the layout's own title color, background and divider state.
        attrs?.let {
            initAttributes(context, it, defStyleAttr)
        }

        binding.clBack.setOnClickListener {
            onBackClickListener?.invoke()
        }

        binding.flTitleRightContainer.setOnClickListener {
            // The first slot reacts only while its icon or its text is showing, and the icon view
            // is passed to the callback even when the text is the visible child.
            if (binding.ivTitleRightIcon.visibility == VISIBLE || binding.tvTitleRightText.visibility == VISIBLE) {
                onRightClickListener?.invoke(binding.ivTitleRightIcon)
            }
        }

        binding.flTitleRightTwoContainer.setOnClickListener {
            if (binding.ivTitleRightTwoIcon.visibility == VISIBLE) {
                onRightTwoClickListener?.invoke(binding.ivTitleRightTwoIcon)
            }
        }
    }

    /**
     * Right text is applied before the right icon, so a non-empty right_text suppresses
     * right_icon: with right_text "Save" and a right_icon both set, only "Save" shows.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(
            attrs,
            Styleable.CommonTitleBar,
            defStyleAttr, 0
        )

        try {
            a.getString(Styleable.CommonTitleBar_title_text)?.let { setTitle(it) }
            setTitleColor(
                a.getColor(
                    Styleable.CommonTitleBar_title_text_color,
                    ContextCompat.getColor(context, Color2.foreground_body)
                )
            )

            // The back button shows by default; show_back_button false collapses it with GONE.
            setBackButtonVisible(a.getBoolean(Styleable.CommonTitleBar_show_back_button, true))
            a.getDrawable(Styleable.CommonTitleBar_back_icon)?.let { setBackIcon(it) }

            val rightText = a.getString(Styleable.CommonTitleBar_right_text)
            if (!rightText.isNullOrEmpty()) {
                setRightText(rightText)
            }
            // This color is applied even when no right text was given, so text set later keeps it;
            // without the attribute it is foreground_primary.
            val rightTextColor = a.getColor(
                Styleable.CommonTitleBar_right_text_color,
                ContextCompat.getColor(context, Color2.foreground_primary)
            )
            binding.tvTitleRightText.setTextColor(rightTextColor)

            a.getDrawable(Styleable.CommonTitleBar_right_text_background)
                ?.let { setRightTextBackground(it) }

            a.getDrawable(Styleable.CommonTitleBar_right_icon)?.let { drawable ->
                if (rightText.isNullOrEmpty()) { // Icon should not be shown if text is present
                    setRightIcon(drawable)
                }
            }

            a.getDrawable(Styleable.CommonTitleBar_right_icon_two)?.let { setRightTwoIcon(it) }


            // The divider stays hidden unless show_divider is true, and the bar background falls
            // back to background_base.
            setDividerVisible(a.getBoolean(Styleable.CommonTitleBar_show_divider, false))
            setBackgroundColor(
                a.getColor(
                    Styleable.CommonTitleBar_title_bar_background,
                    ContextCompat.getColor(context, Color2.background_base)
                )
            )

        } finally {
            a.recycle()
        }
    }

    fun setTitle(title: String) {
        binding.tvTitleText.text = title
    }

    fun setTitle(@StringRes titleResId: Int) {
        binding.tvTitleText.setText(titleResId)
    }

    fun setTitleColor(color: Int) {
        binding.tvTitleText.setTextColor(color)
    }

    fun setBackButtonVisible(isVisible: Boolean) {
        binding.clBack.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setBackIcon(@DrawableRes iconResId: Int) {
        binding.ivTitleBack.setImageResource(iconResId)
    }

    fun setBackIcon(drawable: Drawable) {
        binding.ivTitleBack.setImageDrawable(drawable)
    }

    /**
     * Makes text the active right child by forcing the container visible and hiding any icon set
     * earlier.
     */
    fun setRightText(text: String) {
        binding.flTitleRightContainer.visibility = VISIBLE
        binding.tvTitleRightText.text = text
        binding.tvTitleRightText.visibility = VISIBLE
        binding.ivTitleRightIcon.visibility = GONE
    }

    /**
     * Like the String overload, this makes the container visible. If the container was GONE, the
     * text is shown.
     */
    fun setRightText(@StringRes textResId: Int) {
        binding.flTitleRightContainer.visibility = VISIBLE
        binding.tvTitleRightText.setText(textResId)
        binding.tvTitleRightText.visibility = VISIBLE
        binding.ivTitleRightIcon.visibility = GONE
    }

    /**
     * Takes a color resource id and resolves it through ContextCompat, unlike setTitleColor, which
     * takes a resolved color int.
     */
    fun setRightTextColor(@ColorRes colorResId: Int) {
        binding.tvTitleRightText.setTextColor(ContextCompat.getColor(context, colorResId))
    }

    fun setRightTextBackground(drawable: Drawable) {
        binding.tvTitleRightText.background = drawable
    }

    fun setRightTextBackground(@DrawableRes resId: Int) {
        binding.tvTitleRightText.setBackgroundResource(resId)
    }

    /**
     * A disabled container does not deliver taps to the click listener wired in init, and what is
     * drawn stays the same.
     */
    fun setRightButtonEnabled(isEnabled: Boolean) {
        binding.flTitleRightContainer.isEnabled = isEnabled
    }

    /**
     * With isVisible true the icon shows and the text is hidden. With false the container and icon
     * become GONE and the text is set VISIBLE, so the text stays unseen until the container is
     * shown again, for example by setRightText.
     */
    fun setRightIcon(@DrawableRes iconResId: Int, isVisible: Boolean) {
        binding.flTitleRightContainer.visibility = if (isVisible) VISIBLE else GONE
        binding.ivTitleRightIcon.setImageResource(iconResId)
        binding.ivTitleRightIcon.visibility = if (isVisible) VISIBLE else GONE
        binding.tvTitleRightText.visibility = if (isVisible) GONE else VISIBLE
    }

    fun setRightIcon(drawable: Drawable) {
        binding.flTitleRightContainer.visibility = VISIBLE
        binding.ivTitleRightIcon.setImageDrawable(drawable)
        binding.ivTitleRightIcon.visibility = VISIBLE
        binding.tvTitleRightText.visibility = GONE
    }

    /**
     * isVisible defaults to true; with false the image is still loaded, so a later
     * setRightTwoButtonVisible(true) shows it.
     */
    fun setRightTwoIcon(@DrawableRes iconResId: Int, isVisible: Boolean = true) {
        binding.flTitleRightTwoContainer.visibility = if (isVisible) VISIBLE else GONE
        binding.ivTitleRightTwoIcon.setImageResource(iconResId)
        binding.ivTitleRightTwoIcon.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setRightTwoIcon(drawable: Drawable) {
        binding.flTitleRightTwoContainer.visibility = VISIBLE
        binding.ivTitleRightTwoIcon.setImageDrawable(drawable)
        binding.ivTitleRightTwoIcon.visibility = VISIBLE
    }

    fun setRightTwoButtonEnabled(isEnabled: Boolean) {
        binding.flTitleRightTwoContainer.isEnabled = isEnabled
    }

    /**
     * Both the container and the icon are toggled because the click handler checks the icon's
     * visibility, not the container's.
     */
    fun setRightTwoButtonVisible(isVisible: Boolean) {
        binding.flTitleRightTwoContainer.visibility = if (isVisible) VISIBLE else GONE
        binding.ivTitleRightTwoIcon.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setDividerVisible(isVisible: Boolean) {
        binding.viewTitleDivider.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setOnBackClickListener(listener: AllGroupsClickListener) {
        onBackClickListener = listener
    }

    fun setOnRightClickListener(listener: (view: AppCompatImageView) -> Unit) {
        onRightClickListener = listener
    }

    fun setOnRightTwoClickListener(listener: (view: AppCompatImageView) -> Unit) {
        onRightTwoClickListener = listener
    }

}
