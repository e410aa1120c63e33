/*
 * Empties the recent-chats LiveData synchronously, so callers must be on the main thread.
 */
package com.meldatra.ui.share

internal fun UnifiedShareViewModel.clearRecentChats(){
    _recentChats.value = listOf()
}
