package com.meldatra.ui.contacts.addFriend

/**
 * 添加好友頁面 UI 狀態
 */
data class AddFriendUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
