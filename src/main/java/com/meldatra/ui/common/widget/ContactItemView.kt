/*
 * Compact item with an icon drawn on a background, a label and a count badge, configured once from
 * XML attributes and afterwards through setters that write straight into the bound views. The icon
 * and label are also exposed as plain Views for callers.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Styleable
import com.meldatra.sdk.databinding.ViewContactTagItemBinding

class ContactItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewContactTagItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // attrs may be null for views built in code, and then every default below applies: the
        // ic_add_friend icon on bg_profile_add, an empty label and a hidden badge.
        val a = context.obtainStyledAttributes(attrs, Styleable.ContactItemView, 0, 0)

        val icon = a.getResourceId(Styleable.ContactItemView_ctiv_icon, DrawableResources.ic_add_friend)
        val text = a.getString(Styleable.ContactItemView_ctiv_text) ?: ""
        val iconBackground = a.getResourceId(Styleable.ContactItemView_ctiv_iconBackground, DrawableResources.bg_profile_add)
        val count = a.getInt(Styleable.ContactItemView_ctiv_count, 0)

        setCount(count)
        setIcon(icon)
        setLabel(text)
        setIconBackground(iconBackground)

        a.recycle()
    }

    fun setIcon(@DrawableRes resId: Int) {
        binding.ivIcon.setImageResource(resId)
    }

    fun setIconBackground(@DrawableRes resId: Int) {
        binding.ivIcon.setBackgroundResource(resId)
    }

    fun setLabel(text: CharSequence) {
        binding.tvLabel.text = text
    }

    /**
     * A count of zero or below hides the badge but keeps its old text: setCount(3) followed by
     * setCount(0) hides "3" without clearing it.
     */
    fun setCount(count: Int) {
        if (count > 0) {
            binding.tvCount.text = count.toString()
            binding.tvCount.isVisible = true
        } else {
            binding.tvCount.isVisible = false
        }
    }

    val iconView: View
        get() = binding.ivIcon

    val labelView: View
        get() = binding.tvLabel
}
