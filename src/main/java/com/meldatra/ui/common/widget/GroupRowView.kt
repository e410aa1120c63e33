/*
 * Row view pairing an icon with a label, filled from XML attributes at construction and changeable
 * later through the setters.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Styleable
import com.meldatra.sdk.databinding.ViewGroupRowBinding

class GroupRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewGroupRowBinding =
        ViewGroupRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Missing attributes fall back to the group icon and an empty label; the typed array is
        // recycled once the values are applied.
        context.obtainStyledAttributes(attrs, Styleable.GroupRowView).apply {
            val iconRes =
                getResourceId(Styleable.GroupRowView_grv_icon, DrawableResources.ic_group)
            val labelText = getString(Styleable.GroupRowView_grv_text).orEmpty()

            setIcon(iconRes)
            setLabel(labelText)

            recycle()
        }
    }

    fun setIcon(iconRes: Int) {
        binding.ivIcon.setImageResource(iconRes)
    }

    fun setLabel(text: CharSequence) {
        binding.tvLabel.text = text
    }

    /**
     * Loads a remote image into the same icon view, replacing any resource set earlier.
     */
    fun setIcon(url:String) {
        ImageLoadUtils.loadImage(context, url, binding.ivIcon, true)
    }

}
