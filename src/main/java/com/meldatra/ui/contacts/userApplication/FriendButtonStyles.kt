/*
 * Each method sets the enabled flag, the background and the text colour together on one TextView.
 * The pending styles re-enable the view, so a view can return from the selected style to a pending
 * style.
 */
package com.meldatra.ui.contacts.userApplication

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources

/**
 * 好友申请按钮样式：待处理的同意/拒绝，以及已处理后的状态
 */
object FriendButtonStyles {

    /**
     * A handled application keeps only the button of its final status, shown disabled.
     */
    fun applySelectedStyle(view: TextView, context: Context) {
        view.isEnabled = false
        view.setBackgroundResource(DrawableResources.bg_button_disable_corner_4)
        view.setTextColor(ContextCompat.getColor(context, Color2.foreground_disable))
    }

    /**
     * Agree and reject differ only in background drawable.
     */
    fun applyPendingAgreeStyle(view: TextView, context: Context) {
        view.isEnabled = true
        view.setBackgroundResource(DrawableResources.bg_button_primary_corner_4)
        view.setTextColor(ContextCompat.getColor(context, Color2.foreground_inverse))
    }

    fun applyPendingRejectStyle(view: TextView, context: Context) {
        view.isEnabled = true
        view.setBackgroundResource(DrawableResources.bg_button_caution_corner_4)
        view.setTextColor(ContextCompat.getColor(context, Color2.foreground_inverse))
    }
}
