package com.meldatra.ui.chat.room

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun multiSelectItems(chatFragment: BaseChatFragment, items: List<*>) {
    // Runs the update on the main thread whatever the caller's dispatcher.
    withContext(Dispatchers.Main) {
        updateMultiSelectItems(chatFragment, items)
    }
}
