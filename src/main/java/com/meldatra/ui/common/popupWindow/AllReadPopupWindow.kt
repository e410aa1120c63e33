/*
 * Shows a one-item popup whose tap runs the given callback and then closes the popup.
 */
package com.meldatra.ui.common.popupWindow

import android.content.Context
import com.meldatra.sdk.databinding.LayoutPopupAllReadBinding
import com.meldatra.ui.common.widget.AllGroupsClickListener

class AllReadPopupWindow(context: Context,private val onClick:AllGroupsClickListener) : BindingPopupWindow<LayoutPopupAllReadBinding>(context, LayoutPopupAllReadBinding::inflate) {
    /**
     * Runs from the base class constructor before onClick is assigned, which works because the
     * listener reads onClick only when tapped.
     */
    override fun initListeners() {
        binding.clAllRead.setOnClickListener {
            onClick.invoke()
            dismiss()
        }
    }
}
