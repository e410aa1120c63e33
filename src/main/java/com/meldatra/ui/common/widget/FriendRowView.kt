/*
 * Row with an icon, a label, a count badge and a trailing arrow, all set from XML attributes at
 * construction; afterwards the icon, label and count can be changed through setters.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Styleable
import com.meldatra.sdk.databinding.ViewFriendRowBinding

class FriendRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewFriendRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val a = context.obtainStyledAttributes(attrs, Styleable.FriendRowView, 0, 0)

        val icon = a.getResourceId(Styleable.FriendRowView_brv_icon, DrawableResources.ic_add_friend)
        val text = a.getString(Styleable.FriendRowView_brv_text) ?: ""
        val count = a.getInt(Styleable.FriendRowView_brv_count, 0)
        // The arrow shows by default, and brv_showArrow is read only here, since nothing changes
        // the arrow after construction.
        val showArrow = a.getBoolean(Styleable.FriendRowView_brv_showArrow, true)

        setIcon(icon)
        setLabel(text)
        setCount(count)
        binding.ivArrow.isVisible = showArrow

        a.recycle()
    }

    fun setIcon(@DrawableRes resId: Int) {
        binding.ivIcon.setImageResource(resId)
    }

    fun setLabel(text: CharSequence) {
        binding.tvLabel.text = text
    }

    /**
     * The badge appears only for counts above zero: 5 shows "5", while 0 or any negative value
     * hides it.
     */
    fun setCount(count: Int) {
        if (count > 0) {
            binding.tvCount.text = count.toString()
            binding.tvCount.isVisible = true
        } else {
            binding.tvCount.isVisible = false
        }
    }
}
