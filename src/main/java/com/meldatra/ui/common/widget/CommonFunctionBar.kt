/*
 * Builds a settings-style row from an inflated binding holding a title, value text, leading icon,
 * value icon, badge, arrow, switch and copy button, set up from XML attributes at construction and
 * by setters afterwards. The init block inflates the binding first, then applies the attributes,
 * then wires three listeners. Those listeners forward to callbacks kept in nullable fields, so a
 * callback set later is picked up without rewiring. The badge, switch and value setters change
 * each other's visibility, so whichever of them runs last decides which trailing views show.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.meldatra.sdk.Color2
import com.meldatra.sdk.Dimen
import com.meldatra.sdk.Styleable
import com.meldatra.sdk.databinding.LayoutCommonFunctionBarBinding
import com.meldatra.ui.common.widget.AllGroupsClickListener

class CommonFunctionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in init before initAttributes runs, because every setter called from there reads
     * it.
     */
    private val binding: LayoutCommonFunctionBarBinding

    /**
     * Stays null until setOnSwitchChangeListener is called; until then switch changes go nowhere.
     */
    private var onSwitchChangeListener: ((Boolean) -> Unit)? = null
    private var onClickListener: AllGroupsClickListener? = null
    private var onCopyClickListener: AllGroupsClickListener? = null

    init {
        binding =
            LayoutCommonFunctionBarBinding.inflate(LayoutInflater.from(context), this, true)

        // 解析自定义属性
        attrs?.let { initAttributes(context,it, defStyleAttr) }

        // A row tap reaches onClickListener only while the switch is hidden, so a row showing a
        // switch responds only through the switch callback.
        setOnClickListener {
            if(binding.csvStatus.visibility == VISIBLE){
                return@setOnClickListener
            }
            onClickListener?.invoke()
        }

        binding.csvStatus.setOnCheckedChangeListener { isChecked ->
            onSwitchChangeListener?.invoke(isChecked)
        }

        binding.tvCopy.setOnClickListener {
            // Fires for taps on the copy view alone; it does not also trigger the row click.
            onCopyClickListener?.invoke()
        }
    }

    /**
     * Reads the styleable in a fixed order, and later setters can undo earlier visibility choices,
     * so reordering these calls changes the result.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray =
            context.obtainStyledAttributes(attrs, Styleable.CommonFunctionBar, defStyleAttr, 0)
        try {
            // 从 XML 中获取属性值
            typedArray.getString(Styleable.CommonFunctionBar_function_title)
                ?.let { setTitle(it) }
            // Without the attribute, the title takes the foreground_body color; value and copy
            // text fall back the same way below.
            binding.tvTitle.setTextColor(typedArray.getColor(
                Styleable.CommonFunctionBar_function_title_color,
                ContextCompat.getColor(
                    context,
                    Color2.foreground_body
                )
            ))
            // getDimension returns pixels but the textSize setter takes sp, so dividing by density
            // converts back: a 16dp attribute on a 3.0-density screen is 48px, giving 16.
            binding.tvTitle.textSize =
                typedArray.getDimension(
                    Styleable.CommonFunctionBar_function_title_size,
                    this.resources.getDimension(Dimen.h3)
                ) / context.resources.displayMetrics.density

            // A missing value attribute becomes an empty string, which makes setValue hide the
            // value text.
            setValue(typedArray.getString(Styleable.CommonFunctionBar_function_value).orEmpty())
            binding.tvValue.setTextColor(typedArray.getColor(
                Styleable.CommonFunctionBar_function_value_color,
                ContextCompat.getColor(
                    context,
                    Color2.foreground_secondary
                )
            ))
            binding.tvValue.textSize =
                typedArray.getDimension(
                    Styleable.CommonFunctionBar_function_value_size,
                    this.resources.getDimension(Dimen.h3)
                ) / context.resources.displayMetrics.density
            setArrowVisible(typedArray.getBoolean(Styleable.CommonFunctionBar_show_arrow, true))
            typedArray.getDrawable(Styleable.CommonFunctionBar_arrow_icon)
                ?.let { setArrowIcon(it) }
            // Runs after setArrowVisible, so show_switch true hides the arrow and value even when
            // show_arrow is true; setBadgeVisible runs next and can show the arrow again and hide
            // the switch.
            setSwitchVisible(typedArray.getBoolean(Styleable.CommonFunctionBar_show_switch, false))
            setSwitchChecked(typedArray.getBoolean(Styleable.CommonFunctionBar_switch_checked,false))
            setBadgeVisible(typedArray.getBoolean(Styleable.CommonFunctionBar_show_badge, false))

            setBadgeText( typedArray.getString(Styleable.CommonFunctionBar_badge_text).orEmpty())
            // When the attribute is absent, the background is plain white.
            setBackgroundColor(typedArray.getColor(
                Styleable.CommonFunctionBar_function_bar_background,
                ContextCompat.getColor(
                    context,
                    android.R.color.white
                )
            ))

            typedArray.getDrawable(Styleable.CommonFunctionBar_function_left_icon)
                ?.let { setIcon(it) }
            setIconVisible(typedArray.getBoolean(Styleable.CommonFunctionBar_show_left_icon, false))
            typedArray.getDrawable(Styleable.CommonFunctionBar_function_value_icon)
                ?.let { setValueIcon(it) }
            setValueIconVisible(
                typedArray.getBoolean(
                    Styleable.CommonFunctionBar_show_value_icon,
                    false
                )
            )

            typedArray.getString(Styleable.CommonFunctionBar_copy_text)
                ?.let { setCopyText(it) }
            setCopyVisible(typedArray.getBoolean(Styleable.CommonFunctionBar_show_copy, false))
            typedArray.getDrawable(Styleable.CommonFunctionBar_copy_background)
                ?.let { setCopyBackground(it) }
            setCopyTextColor(typedArray.getColor(
                Styleable.CommonFunctionBar_copy_text_color,
                ContextCompat.getColor(
                    context,
                    Color2.foreground_inverse
                )
            ))
        } finally {
            // Runs in finally so the TypedArray is released even if a lookup throws.
            typedArray.recycle()
        }
    }

    fun setArrowIcon(resId: Int) {
        binding.ivArrow.setImageResource(resId)
    }

    fun setArrowIcon(value: Drawable?) {
        binding.ivArrow.setImageDrawable(value)
    }

    fun setArrowVisible(visible: Boolean) {
        binding.ivArrow.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * This resource-id overload always shows the badge, while the String overload hides it for
     * empty text.
     */
    fun setBadgeText(value: Int) {
        binding.tvBadge.setText(value)
        binding.tvBadge.visibility = VISIBLE
    }

    fun setBadgeText(value: String) {
        binding.tvBadge.text = value
        binding.tvBadge.visibility = if (value.isNotEmpty()) VISIBLE else GONE
    }

    /**
     * A count above zero is shown as text, so 5 becomes "5"; zero or a negative count hides the
     * badge but leaves its old text in place.
     */
    fun setBadgeCount(value: Int) {
        if (value > 0) {
            this.setBadgeText(value.toString())
            this.setBadgeVisible(true)
        } else {
            this.setBadgeVisible(false)
        }
    }

    /**
     * Showing the badge hides the value and switch and forces the arrow on; hiding it brings none
     * of them back.
     */
    fun setBadgeVisible(visible: Boolean) {
        binding.tvBadge.visibility = if (visible) VISIBLE else GONE
        if (visible) {
            binding.tvValue.visibility = GONE
            binding.csvStatus.visibility = GONE
            binding.ivArrow.visibility = VISIBLE
        }
    }

    fun setCopyBackground(value: Int) {
        binding.tvCopy.setBackgroundResource(value)
    }

    fun setCopyBackground(value: Drawable?) {
        binding.tvCopy.background = value
    }

    fun setCopyText(value: Int) {
        binding.tvCopy.setText(value)
    }

    fun setCopyText(value: String) {
        binding.tvCopy.text = value
    }

    fun setCopyTextColor(value: Int) {
        binding.tvCopy.setTextColor(value)
    }

    fun setCopyVisible(visible: Boolean) {
        binding.tvCopy.visibility = if (visible) VISIBLE else GONE
    }

    fun setIcon(value: Int) {
        binding.ivIcon.setImageResource(value)
    }

    fun setIcon(value: Drawable?) {
        binding.ivIcon.setImageDrawable(value)
    }

    fun setIconVisible(visible: Boolean) {
        binding.ivIcon.visibility = if (visible) VISIBLE else GONE
    }

    fun setOnCopyClickListener(listener: AllGroupsClickListener) {
        this.onCopyClickListener = listener
    }

    fun setOnFunctionBarClickListener(listener: AllGroupsClickListener) {
        this.onClickListener = listener
    }

    fun setOnSwitchChangeListener(listener: (Boolean) -> Unit) {
        this.onSwitchChangeListener = listener
    }

    fun setSwitchChecked(value: Boolean) {
        binding.csvStatus.setChecked(value, true)
    }

    /**
     * Showing the switch hides the value and arrow; hiding it leaves them hidden until setValue or
     * setArrowVisible runs again.
     */
    fun setSwitchVisible(visible: Boolean) {
        binding.csvStatus.visibility = if (visible) VISIBLE else GONE
        if (visible) {
            binding.tvValue.visibility = GONE
            binding.ivArrow.visibility = GONE
        }
    }

    fun setTitle(resId: Int) {
        binding.tvTitle.setText(resId)
    }

    fun setTitle(value: String) {
        binding.tvTitle.text = value
    }

    /**
     * Returns whatever the value view currently holds, including text set from a resource id, or
     * an empty string after setValue("").
     */
    fun getValue(): String{
        return binding.tvValue.text.toString()
    }

    fun setValue(value: String) {
        binding.tvValue.text = value
        binding.tvValue.visibility = if (value.isNotEmpty()) VISIBLE else GONE
    }

    /**
     * Unlike setValue(String), this always makes the value visible, even if the resource text is
     * empty.
     */
    fun setValue(value: Int) {
        binding.tvValue.setText(value)
        binding.tvValue.visibility = VISIBLE
    }

    fun setValueIcon(value: Int) {
        binding.ivValue.setImageResource(value)
    }

    fun setValueIcon(value: Drawable?) {
        binding.ivValue.setImageDrawable(value)
    }

    /**
     * Hands out the view itself, so callers can change it in ways the setters here don't cover.
     */
    fun getValueIconView() : AppCompatImageView{
        return binding.ivValue
    }

    fun setValueIconVisible(visible: Boolean) {
        binding.ivValue.visibility = if (visible) VISIBLE else GONE
    }

    fun isSwitchChecked(): Boolean{
        return binding.csvStatus.isChecked
    }
}
