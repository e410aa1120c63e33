/*
 * Shows a drop-down menu of three friend sort orders; a tap hands the chosen FriendSortOption to
 * the callback and closes the window.
 */
package com.meldatra.ui.common.popupWindow

import android.content.Context
import com.meldatra.sdk.databinding.LayoutPopupSortMenuBinding
import com.meldatra.ui.contacts.FriendViewModel.FriendSortOption

/**
 * 好友排序選單：依名稱 / 最近聊天 / 最近新增，點選後回調並關閉
 */
class SortMenuPopupWindow(
    context: Context,
    private val onSortSelected: (FriendSortOption) -> Unit,
) : BindingPopupWindow<LayoutPopupSortMenuBinding>(context, LayoutPopupSortMenuBinding::inflate) {

    /**
     * Wires each of the three rows to one sort option, calling the callback before dismissing, as
     * the filter menu does.
     */
    override fun initListeners() {
        // onSortSelected is read only at tap time, after the constructor has set it.
        binding.tvSortName.setOnClickListener {
            onSortSelected(FriendSortOption.NAME)
            dismiss()
        }
        binding.tvSortRecentChat.setOnClickListener {
            onSortSelected(FriendSortOption.RECENTLY_CHAT)
            dismiss()
        }
        binding.tvSortRecentAdd.setOnClickListener {
            onSortSelected(FriendSortOption.RECENTLY_ADDED)
            dismiss()
        }
    }
}
