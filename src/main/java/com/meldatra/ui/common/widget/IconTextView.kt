/*
 * Vertical icon-and-label view: it inflates its layout into itself, forces vertical orientation,
 * and fills the icon and text from XML attributes when they are present.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.Styleable

class IconTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val textView: TextView

    init {
        LayoutInflater.from(context).inflate(Layout2.view_icon_text, this, true)
        // Set after inflation, so it overrides any orientation the LinearLayout constructor read
        // from XML.
        orientation = VERTICAL

        imageView = findViewById(ResourceIds.iv_img)
        textView = findViewById(ResourceIds.tv_name)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, Styleable.IconTextView, 0, 0)
            val iconDrawable = typedArray.getDrawable(Styleable.IconTextView_icon)
            val text = typedArray.getString(Styleable.IconTextView_iconText)

            // A missing icon attribute leaves the layout's own image; a missing text attribute
            // sets the text to null, which shows as empty.
            iconDrawable?.let { drawable ->
                imageView.setImageDrawable(drawable)
            }

            textView.text = text
            typedArray.recycle()
        }
    }

    fun setIcon(drawable: Drawable) {
        imageView.setImageDrawable(drawable)
    }

    fun setText(text: String) {
        textView.text = text
    }
}
