/*
 * Publishes the result of loading the user's stickers. A success fills the list state with the
 * stickers and replaces the limit with the server's value. An error puts the message into the list
 * state and leaves the limit unchanged.
 */
package com.meldatra.ui.my.chatsetting.sticker

import kotlinx.coroutines.flow.FlowCollector

class LoadUserStickersCollector(
    private val model: StickerViewModel,
) : FlowCollector<com.meldatra.ui.base.UiResult<*>> {

    override suspend fun emit(value: com.meldatra.ui.base.UiResult<*>) {
        handleState(value)
    }

    private suspend fun handleState(state: com.meldatra.ui.base.UiResult<*>) {
        when (state) {
            is com.meldatra.ui.base.UiResult.Success -> {
                val response = state.data as com.meldatra.core.entity.kotlin.GetUserStickersResponse
                model._stickersState.value = com.meldatra.ui.base.UiResult.Success(response.data.stickers)
                // 更新貼圖限制
                model._stickerLimit.value = response.data.stickerLimit
            }

            is com.meldatra.ui.base.UiResult.Error -> {
                // A failed reload discards the previously loaded list, so getCurrentStickerCount
                // then reports 0.
                model._stickersState.value = com.meldatra.ui.base.UiResult.Error(state.message)
            }

            else -> Unit
        }
    }
}
