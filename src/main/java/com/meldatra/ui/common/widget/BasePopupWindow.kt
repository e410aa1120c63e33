package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding

abstract class BasePopupWindow<VB : ViewBinding>(
    context: Context,
    private val bindingInflater: (LayoutInflater) -> VB
) : PopupWindow() {

    // ViewBinding instance for the inflated layout.
    val binding: VB = bindingInflater(LayoutInflater.from(context)).also {
        // Set in the property initializer, which runs before the init block, so contentView is
        // ready before the hooks run.
        contentView = it.root
    }

    init {
        // Configure PopupWindow properties.
        width = WRAP_CONTENT
        height = WRAP_CONTENT
        isFocusable = true
        // Allow dismiss on outside touch.
        isOutsideTouchable = true
        elevation = 10f
        // Use a transparent background.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Initialize UI components.
        initView()
        // Register event listeners.
        initListeners()
    }

    /**
     * Optional hook for subclasses to initialize views.
     */
    open fun initView() = Unit

    /**
     * Optional hook for subclasses to register click listeners or other callbacks.
     */
    open fun initListeners() = Unit

    /**
     * Show this PopupWindow as a drop-down relative to the anchor view.
     *
     * @param anchor Anchor view to position the popup against.
     * @param xOff Horizontal offset.
     * @param yOff Vertical offset.
     */
    fun show(anchor: View, xOff: Int = 0, yOff: Int = 0) {
        // Deferred to the anchor's UI queue, so show returns before the popup is displayed.
        anchor.post {
            showAsDropDown(anchor, xOff, yOff)
        }
    }
}
