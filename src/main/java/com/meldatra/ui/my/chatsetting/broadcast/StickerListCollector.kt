package com.meldatra.ui.my.chatsetting.broadcast

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that receives a UI-wrapped sticker list.
 * Updates the sticker adapter when data loads successfully.
 */
class StickerListCollector(private val broadcast: BroadcastMessageFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value that is not a UiResult throws here.
        val uiResult = value as UiResult<*>
        if (uiResult is UiResult.Success) {
            // data must be a List, else this cast throws; the element type is never checked.
            @Suppress("UNCHECKED_CAST")
            val stickerList = uiResult.data as List<Nothing>
            // Submit the retrieved sticker list to the sticker adapter
            broadcast.stickerAdapter.submitStickers(stickerList)
        }
    }
}
