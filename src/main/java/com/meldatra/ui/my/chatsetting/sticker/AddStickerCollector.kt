/*
 * Turns each result of the add-sticker request into the view model's add-sticker state, ignoring
 * Loading and Idle. On success it also starts a new list load, which refreshes both the sticker
 * list and the limit.
 */
package com.meldatra.ui.my.chatsetting.sticker

import kotlinx.coroutines.flow.FlowCollector

class AddStickerCollector(
    private val model: StickerViewModel,
) : FlowCollector<com.meldatra.ui.base.UiResult<*>> {

    override suspend fun emit(value: com.meldatra.ui.base.UiResult<*>) {
        handleState(value)
    }

    private suspend fun handleState(state: com.meldatra.ui.base.UiResult<*>) {
        when (state) {
            is com.meldatra.ui.base.UiResult.Success -> {
                // Only the response's inner data is exposed, not the whole response object.
                model._addStickerState.value =
                    com.meldatra.ui.base.UiResult.Success((state.data as com.meldatra.core.entity.kotlin.AddStickerResponse).data)
                // 新增成功後重新載入貼圖清單
                model.loadUserStickers()
            }

            is com.meldatra.ui.base.UiResult.Error -> model._addStickerState.value =
                com.meldatra.ui.base.UiResult.Error(state.message)

            else -> Unit
        }
    }
}
