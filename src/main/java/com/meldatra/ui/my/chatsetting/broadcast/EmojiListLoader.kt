/*
 * Loads emoji items from EmojiDataCache with the fragment's context, suspending until they are
 * available.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import com.meldatra.core.repository.EmojiDataCache

class EmojiListLoader(
    private val fragment: BroadcastMessageFragment
) {
    suspend fun load() = EmojiDataCache.getEmojiItems(fragment.requireContext())
}
