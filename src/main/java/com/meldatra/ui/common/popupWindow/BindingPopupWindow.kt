package com.meldatra.ui.common.popupWindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding

abstract class BindingPopupWindow<VB : ViewBinding>(
    context: Context,
    private val bindingInflater: (LayoutInflater) -> VB
) : PopupWindow() {

    // ViewBinding instance for the inflated layout.
    val binding: VB

    init {
        val inflater = LayoutInflater.from(context)
        binding = bindingInflater(inflater)

        // The layout is inflated before it is set as the content, so the hooks below can use
        // binding.
        contentView = binding.root

        // Set default PopupWindow properties.
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        elevation = 10f

        // Set a transparent background.
        setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // Initialize views and listeners.
        initView()
        // These run while the superclass is still being built, before subclass constructor
        // properties are set. Overrides must read such properties only inside deferred callbacks
        // like click listeners.
        initListeners()
    }


    // Initialize listeners (to be implemented by subclasses).
    open fun initListeners() {}

    open fun initView() {}


    // Helper to show the PopupWindow relative to the anchor view.
    fun show(anchor: View, xoff: Int = 0, yoff: Int = 0) {
        // Deferred to the anchor's UI queue, so show returns before the popup appears.
        anchor.post {
            showAsDropDown(anchor, xoff, yoff)
        }
    }
}
