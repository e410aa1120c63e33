/*
 * Builds the callback that deletes the chat room's selected messages.
 */
package com.meldatra.ui.chat.room

/**
 * The view model is read when the callback runs, not when built.
 */
internal fun localDeleteAction(fragment: BaseChatFragment): () -> Unit = { fragment.viewModel.deleteSelectedMessages(true) }
