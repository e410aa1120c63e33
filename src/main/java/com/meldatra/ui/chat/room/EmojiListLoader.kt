/*
 * Fetches emoji items from EmojiDataCache using the hosting fragment's context.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.repository.EmojiDataCache

internal suspend fun BaseChatFragment.loadEmojiItems() = EmojiDataCache.getEmojiItems(requireContext())
