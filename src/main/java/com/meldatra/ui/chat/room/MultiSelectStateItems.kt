package com.meldatra.ui.chat.room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun multiSelectItems(chatFragment: BaseChatFragment, items: List<*>) {
    // Runs the update on the main thread whatever the caller's dispatcher.
    withContext(Dispatchers.Main) {
        updateMultiSelectItems(chatFragment, items)
    }
}

/**
 * Marks the given message ids as the selected rows of the chat list.
 */
fun updateMultiSelectItems(chatFragment: BaseChatFragment, items: List<*>) {
    chatFragment.chatAdapter.updateSelection(items.filterIsInstance<Long>())
}
