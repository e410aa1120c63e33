package com.meldatra.ui.chat.room

/* ---------------- BaseChatViewModel error helpers ---------------- */

// 錯誤被忽略
internal suspend fun BaseChatViewModel.banGroupUserError(e: Throwable) {
}
