/*
 * Button view with an icon and a text: it inflates its layout, exposes the image and text views,
 * and applies XML attributes for icon, text, icon size, text colour and text size. Without
 * attributes the layout's own defaults stay. The setters let callers change each part later, and
 * icon size is always given in pixels.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.sdk.Color2
import com.meldatra.sdk.Dimen
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.Styleable

class IconButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can style the inner views directly beyond the setters below.
     */
    val imageView: AppCompatImageView
    val textView: AppCompatTextView

    init {
        LayoutInflater.from(context).inflate(Layout2.view_icon_button, this, true)

        imageView = findViewById(ResourceIds.iv_icon)
        textView = findViewById(ResourceIds.tv_text)

        // Runs only when the view comes from XML, so a view built in code gets none of these
        // defaults; text size is read in pixels and divided by scaledDensity because the textSize
        // property takes sp, e.g. 42 px at scaledDensity 3 becomes 14 sp.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, Styleable.IconButtonView, 0, 0)
            val iconDrawable = typedArray.getDrawable(Styleable.IconButtonView_buttonIcon)
            val text = typedArray.getString(Styleable.IconButtonView_buttonText)

            // 获取图标大小
            val iconSize = typedArray.getDimensionPixelSize(
                Styleable.IconButtonView_buttonIconSize,
                resources.getDimensionPixelSize(Dimen.icon_button_default_size)
            )

            // 获取文字颜色
            val textColor = typedArray.getColor(
                Styleable.IconButtonView_buttonTextColor,
                resources.getColor(Color2.foreground_inverse, context.theme)
            )

            // 获取文字大小
            val textSize = typedArray.getDimensionPixelSize(
                Styleable.IconButtonView_buttonTextSize,
                resources.getDimensionPixelSize(Dimen.body1)
            )

            // 设置图标
            iconDrawable?.let { drawable ->
                imageView.setImageDrawable(drawable)
            }

            // 设置文字
            textView.text = text

            // 设置图标大小
            val iconLayoutParams = imageView.layoutParams
            // Width and height get the same pixel value, and reassigning layoutParams applies the
            // change.
            iconLayoutParams.width = iconSize
            iconLayoutParams.height = iconSize
            imageView.layoutParams = iconLayoutParams

            // 设置文字颜色
            textView.setTextColor(textColor)

            // 设置文字大小，像素值换算为 sp
            textView.textSize = textSize / resources.displayMetrics.scaledDensity

            // Recycled only after every value has been read and applied.
            typedArray.recycle()
        }
    }

    fun setIcon(drawable: Drawable?) {
        imageView.setImageDrawable(drawable)
    }

    fun setText(text: String?) {
        textView.text = text
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    /**
     * Takes pixels, not dp: passing 48 gives a 48 px square on every density.
     */
    fun setIconSize(sizeInPixels: Int) {
        val layoutParams = imageView.layoutParams
        layoutParams.width = sizeInPixels
        layoutParams.height = sizeInPixels
        imageView.layoutParams = layoutParams
    }

    fun setIcon(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setText(resId: Int) {
        textView.setText(resId)
    }
}
