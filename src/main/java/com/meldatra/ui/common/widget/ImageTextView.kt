/*
 * Image-and-text view whose image, image size, text, text colour and text size come from XML
 * attributes with fixed fallbacks. A missing text attribute hides the text view, and setText shows
 * it again. Sizes read from XML are pixels, while the programmatic setters take dp for the image
 * and sp for the text.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.Styleable

class ImageTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val textView: TextView

    init {
        LayoutInflater.from(context).inflate(Layout2.view_image_text, this, true)

        imageView = findViewById(ResourceIds.imageView)
        textView = findViewById(ResourceIds.textView)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, Styleable.ImageTextView, 0, 0)
            // The finally block recycles the typed array even if applying a value throws.
            try {
                val imageRes = typedArray.getResourceId(Styleable.ImageTextView_imageSrc, 0)
                // 0 means the attribute was absent, so the layout's own image is kept.
                if (imageRes != 0) {
                    imageView.setImageResource(imageRes)
                }

                val text = typedArray.getString(Styleable.ImageTextView_text)
                if (text != null) {
                    textView.text = text
                } else {
                    textView.text = ""
                    textView.visibility = View.GONE
                }

                textView.setTextColor(typedArray.getColor(Styleable.ImageTextView_textColor, Color.BLACK))
                // The size is already in pixels, hence the PX unit; the 12 sp fallback is
                // converted first, e.g. scaledDensity 2.0 gives 24 px, with any fraction dropped
                // by toInt.
                textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    typedArray.getDimensionPixelSize(
                        Styleable.ImageTextView_textSize,
                        (12 * resources.displayMetrics.scaledDensity).toInt()
                    ).toFloat()
                )

                // The fallback is 24 dp in pixels: density 3.0 gives 72 px, and fractional results
                // are truncated.
                val imageSize = typedArray.getDimensionPixelSize(
                    Styleable.ImageTextView_imageSize, (24 * resources.displayMetrics.density).toInt()
                )
                val layoutParams = imageView.layoutParams
                layoutParams.width = imageSize
                layoutParams.height = imageSize
                imageView.layoutParams = layoutParams
                imageView.requestLayout()
            } finally {
                typedArray.recycle()
            }
        }
    }

    fun setImageResource(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setImageSize(sizeInDp: Int) {
        // Converts dp to px by density, truncated: 20 dp at density 2.75 gives 55 px.
        val sizeInPx = (sizeInDp * resources.displayMetrics.density).toInt()
        val layoutParams = imageView.layoutParams
        layoutParams.width = sizeInPx
        layoutParams.height = sizeInPx
        imageView.layoutParams = layoutParams
        imageView.requestLayout()
    }

    fun setText(text: String) {
        textView.text = text
        textView.visibility = View.VISIBLE
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    /**
     * Reads the value as sp, unlike the pixel value applied from XML.
     */
    fun setTextSize(sizeInSp: Float) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeInSp)
    }
}
