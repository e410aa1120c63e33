package com.meldatra.ui.common.widget

import android.content.Context
import com.meldatra.sdk.databinding.LayoutPopupAllReadBinding
import com.meldatra.ui.common.widget.AllGroupsClickListener

/**
 * PopupWindow with a single "All Read" item.
 * Executes the callback on tap.
 *
 * @param context The context used to inflate the layout.
 * @param onClick Callback invoked when "All Read" is clicked.
 */
class AllReadPopupWindow(
    context: Context,
    private val onClick: AllGroupsClickListener,
) : BasePopupWindow<LayoutPopupAllReadBinding>(context, LayoutPopupAllReadBinding::inflate) {

    override fun initListeners() {
        // Handle the "All Read" click: execute callback and dismiss the popup.
        binding.clAllRead.setOnClickListener {
            // onClick is assigned only after the base init has registered this listener. Reading
            // it inside the lambda delays that access until a tap.
            onClick.invoke()
            dismiss()
        }
    }
}
