/*
 * Maps each result of the sticker delete request into the view model's delete state, ignoring
 * Loading and Idle. After a success it reloads the list so the removed items drop out of the list
 * state.
 */
package com.meldatra.ui.my.chatsetting.sticker

import kotlinx.coroutines.flow.FlowCollector

class DeleteStickersCollector(
    private val model: StickerViewModel,
) : FlowCollector<com.meldatra.ui.base.UiResult<*>> {

    override suspend fun emit(value: com.meldatra.ui.base.UiResult<*>) {
        handleState(value)
    }

    private suspend fun handleState(state: com.meldatra.ui.base.UiResult<*>) {
        when (state) {
            is com.meldatra.ui.base.UiResult.Success -> {
                // The server payload is discarded; Unit alone marks success.
                model._deleteStickerState.value = com.meldatra.ui.base.UiResult.Success(Unit)
                // 刪除成功後重新載入貼圖清單
                model.loadUserStickers()
            }

            is com.meldatra.ui.base.UiResult.Error -> model._deleteStickerState.value =
                com.meldatra.ui.base.UiResult.Error(state.message)

            else -> Unit
        }
    }
}
