/*
 * Emits a fixed message to the error flow when a chat cannot be opened.
 */
package com.meldatra.ui.user

private suspend fun OtherUserInfoViewModel.emitChatOpenError() {
    _errorState.emit("無法開啟聊天会话")
}
