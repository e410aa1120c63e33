/*
 * Provides a drop-down menu that reports the chosen chat-list filter to a callback, plus a
 * PopupWindow extension that shows any popup below an anchor view.
 */
package com.meldatra.ui.common.popupWindow

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import com.meldatra.sdk.databinding.LayoutPopupMessagesessionFilterBinding

/**
 * 聊天列表篩選選單：全部 / 未讀 / 群聊，點選後回調並關閉
 */
class MessageSessionFilterPopupWindow(
    context: Context,
    private val onFilterSelected: (MessageSessionFilter) -> Unit,
) : BindingPopupWindow<LayoutPopupMessagesessionFilterBinding>(context, LayoutPopupMessagesessionFilterBinding::inflate) {

    override fun initListeners() {
        // Each option calls the callback first and then dismisses the window, so any tap on an
        // option closes the menu.
        binding.tvAll.setOnClickListener {
            onFilterSelected(MessageSessionFilter.ALL)
            dismiss()
        }
        binding.tvUnread.setOnClickListener {
            onFilterSelected(MessageSessionFilter.UNREAD)
            dismiss()
        }
        binding.tvGroup.setOnClickListener {
            onFilterSelected(MessageSessionFilter.GROUP)
            dismiss()
        }
    }
}

/**
 * 在 anchor 下方顯示彈窗（排到 anchor 的 UI 佇列，與 BindingPopupWindow.show 相同）
 */
fun PopupWindow.showDropDown(anchor: View, xoff: Int = 0, yoff: Int = 0) {
    // Posting puts the call on the anchor's message queue, so the popup is shown after the work
    // already queued there rather than at once.
    anchor.post {
        showAsDropDown(anchor, xoff, yoff)
    }
}
