package com.meldatra.ui.chat.room

/**
 * Updates the chat adapter with the selected items.
 *
 * @param chat The base chat fragment.
 * @param selectedItems The latest multi-select items.
 */
suspend fun observeMultiSelectUpdate(chat: BaseChatFragment, selectedItems: List<Long>) {
    // Nothing is filtered here; an empty list is passed on too.
    chat.chatAdapter.updateSelection(selectedItems)
}
