package com.meldatra.ui.chat.room

// 錯誤被忽略
internal suspend fun BaseChatViewModel.kickOutGroupError(e: Throwable) {
}
