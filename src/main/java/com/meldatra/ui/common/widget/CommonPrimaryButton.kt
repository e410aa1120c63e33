/*
 * Builds a primary button from an inflated layout with a label, an icon, a progress bar and an
 * inner container, and adds a loading mode that blocks clicks. Views are looked up right after
 * inflation and before attributes are applied, because attribute handling and the overridden
 * setEnabled both use them. showLoading and hideLoading share isLoading and the saved icon
 * visibility, so they work as a pair. Turning the button off while it is loading also ends the
 * loading state.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.meldatra.sdk.Color2
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.Styleable
import com.meldatra.ui.common.widget.AllGroupsClickListener
import com.meldatra.ui.utils.dp

class CommonPrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val tvButtonText: TextView
    private val pbLoading: ProgressBar
    private val ivIcon: ImageView
    private val clAll: ConstraintLayout

    // 回调监听器
    private var onButtonClickListener: AllGroupsClickListener? = null

    // 加载状态
    private var isLoading = false

    // Icon visibility to restore when loading ends
    private var iconVisibilityBeforeLoading: Int? = null

    init {
        LayoutInflater.from(context).inflate(Layout2.view_common_primary_button, this, true)
        tvButtonText = findViewById<TextView>(ResourceIds.tv_button_text)
        pbLoading = findViewById<ProgressBar>(ResourceIds.pb_loading)
        ivIcon = findViewById<ImageView>(ResourceIds.iv_icon)
        clAll = findViewById<ConstraintLayout>(ResourceIds.cl_all)

        // 设置点击事件
        setOnClickListener {
            // Taps during loading are dropped, not queued, so a tap made mid-request never reaches
            // the listener.
            if (!isLoading) {
                onButtonClickListener?.invoke()
            }
        }

        // 解析自定义属性
        attrs?.let {
            initAttributes(context, it, defStyleAttr)
        }
    }

    /**
     * 初始化属性
     */
    private fun initAttributes(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleable.CommonPrimaryButton,
            defStyleAttr,
            0
        )
        // The isEnabled assignment below goes through the overridden setEnabled, which relies on
        // the views found in init.
        try {
            // 从 XML 中获取属性值
            typedArray.getString(Styleable.CommonPrimaryButton_button_text)
                ?.let {
                setText(it)
            }
            val icon =
                typedArray.getDrawable(Styleable.CommonPrimaryButton_button_icon)
            icon?.let {
                setIcon(it)
            }

            // The icon shows only when show_icon is true and a drawable was supplied; either one
            // alone leaves it GONE.
            ivIcon.visibility =
                if (typedArray.getBoolean(
                        Styleable.CommonPrimaryButton_show_icon,
                        false
                    ) && icon != null
                ) VISIBLE else GONE

            // 设置按钮启用状态
            isEnabled = typedArray.getBoolean(
                Styleable.CommonPrimaryButton_button_enabled,
                true
            )

            // 设置背景
            if (typedArray.hasValue(Styleable.CommonPrimaryButton_button_background)) {
                val background = typedArray.getDrawable(
                    Styleable.CommonPrimaryButton_button_background
                )
                // The XML background goes on the inner clAll, while setButtonBackground sets it on
                // this outer layout, so the two are separate layers and one does not replace the
                // other.
                clAll.background = background
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * 设置左侧文本视图的图标并着色
     */
    fun setLeftTextViewIconWithTint(iconResId: Int, tintColorResId: Int, pad: Int = 8.dp) {
        // 从 iconResId 获取 Drawable
        val drawable = ContextCompat.getDrawable(context, iconResId)

        // If the resource gives no drawable, the label keeps its current compound drawables and
        // padding.
        drawable?.let {
            // 复制 Drawable，避免影响共享的 Drawable
            val tintDrawable = drawable.mutate()
            // 设置颜色
            tintDrawable?.let {
                tintDrawable.setTint(ContextCompat.getColor(context, tintColorResId))
                // 将 Drawable 设置为左侧图标
                tvButtonText.setCompoundDrawablesWithIntrinsicBounds(tintDrawable, null, null, null)
                tvButtonText.compoundDrawablePadding = pad
            }
        }
    }

    /**
     * 设置是否展示Icon
     */
    fun setShowIcon(visible: Boolean) {
        ivIcon.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 设置左侧文本视图的图标
     */
    fun setLeftTextViewIcon(iconResId: Int, pad: Int) {
        // Takes a drawable resource id; the zeros mean no drawable on the other three sides.
        tvButtonText.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
        tvButtonText.compoundDrawablePadding = pad
    }




    /**
     * 显示加载状态
     */
    fun showLoading() {
        // Saves the icon visibility only when loading starts, because a second call while loading
        // would otherwise record GONE. Example: icon VISIBLE, showLoading twice, then hideLoading;
        // VISIBLE is saved once and restored.
        if (!isLoading) iconVisibilityBeforeLoading = ivIcon.visibility
        isLoading = true
        // INVISIBLE rather than GONE keeps the label's layout space while the spinner shows.
        tvButtonText.visibility = INVISIBLE
        ivIcon.visibility = GONE
        pbLoading.visibility = VISIBLE
    }

    /**
     * 隐藏加载状态
     */
    fun hideLoading() {
        // If loading never started, nothing was saved and the icon is left alone; a setShowIcon
        // call made during loading is overwritten here by the saved value.
        isLoading = false
        tvButtonText.visibility = VISIBLE
        pbLoading.visibility = INVISIBLE
        // The icon returns to the visibility it had before loading started.
        iconVisibilityBeforeLoading?.let { ivIcon.visibility = it }
        iconVisibilityBeforeLoading = null
    }

    /**
     * 设置按钮文本
     */
    fun setText(resId: Int) {
        tvButtonText.setText(resId)
    }

    /**
     * 设置按钮文本
     */
    fun setText(text: String) {
        tvButtonText.text = text
    }

    /**
     * 设置按钮图标
     */
    fun setIcon(resId: Int) {
        ivIcon.setImageResource(resId)
    }

    /**
     * 设置按钮图标
     */
    fun setIcon(drawable: Drawable) {
        ivIcon.setImageDrawable(drawable)
    }

    /**
     * 设置按钮背景
     */
    fun setButtonBackground(resId: Int) {
        // The !! makes a null drawable throw instead of clearing the background.
        setButtonBackground(ContextCompat.getDrawable(context, resId)!!)
    }

    /**
     * 设置按钮背景
     */

    fun setButtonBackground(drawable: Drawable) {
        this.background = drawable
    }


    /**
     * Applies to this outer layout, so a background on clAll still draws on top of it.
     */
    fun setButtonBackgroundColor(@ColorInt color : Int){
        this.setBackgroundColor(color)
    }




    /**
     * 设置按钮背景
     */
    fun setButtonBackgroundColorResource(@ColorRes resId: Int) {
        setButtonBackgroundColor(ContextCompat.getColor(context, resId))
    }

    /**
     * 设置按钮点击监听器
     */
    fun setOnButtonClickListener(listener: AllGroupsClickListener) {
        this.onButtonClickListener = listener
    }

    /**
     * 设置按钮启用状态
     */
    override fun setEnabled(enabled: Boolean) {
        // Also runs for the isEnabled assignment in initAttributes, so the label color follows the
        // button_enabled attribute from the start.
        super.setEnabled(enabled)

        tvButtonText.setTextColor(
            ContextCompat.getColor(
                context,
                if (enabled) Color2.foreground_inverse else Color2.foreground_disable
            )
        )
        clAll.isEnabled = enabled
        // Disabling mid-load ends loading so the label comes back; enabling never starts loading.
        if (!enabled && isLoading) {
            hideLoading()
        }
    }


}
