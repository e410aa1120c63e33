/*
 * Sends a chosen sticker as an "emo" chat message carrying its URL, the fragment's current quote
 * id and group flag, and then scrolls the chat to the bottom.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.entity.kotlin.Sticker

internal class BaseChatFragmentStickerSender(private val fragment: BaseChatFragment) : Function1<Sticker, Unit> {
  override fun invoke(sticker: Sticker) {
    sendSticker(sticker)
  }

  private fun sendSticker(sticker: Sticker) {
    // The send time in milliseconds, turned into a string, becomes the client message id.
    val currentTimeMillis = System.currentTimeMillis()
    // The third parameter keeps its default value
    fragment.sendChat(
      "emo",
      sticker.stickerUrl,
      quoteId = fragment.mQuoteChatID,
      isGroupChat = fragment.viewModel.isGroupChat,
      clientMsgId = currentTimeMillis.toString()
    )
    fragment.scrollToBottom(true)
  }
}
