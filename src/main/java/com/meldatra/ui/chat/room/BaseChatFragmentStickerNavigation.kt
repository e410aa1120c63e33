/*
 * Opens the sticker screen from the chat fragment when invoked, by passing the chat-to-sticker
 * navigation action to navigateSafely on the fragment's nav controller.
 */
package com.meldatra.ui.chat.room

import androidx.navigation.fragment.findNavController
import com.meldatra.ui.utils.extension.navigateSafely

internal class BaseChatFragmentStickerNavigation(private val fragment: BaseChatFragment) : Function0<Unit> {
  override fun invoke() {
    navigateToStickers()
  }

  private fun navigateToStickers() {
    fragment.findNavController().navigateSafely(
      BaseChatFragmentDirections.actionBaseChatFragmentToStickerFragment()
    )
  }
}
