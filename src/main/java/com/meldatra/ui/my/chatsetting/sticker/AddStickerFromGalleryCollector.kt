/*
 * First stage of adding a gallery sticker: a successful upload hands its file URL to the view
 * model's addSticker, whose collector sets the final add-sticker state. Upload errors go straight
 * into that state.
 */
package com.meldatra.ui.my.chatsetting.sticker

import kotlinx.coroutines.flow.FlowCollector

class AddStickerFromGalleryCollector(
    private val model: StickerViewModel,
) : FlowCollector<com.meldatra.ui.base.UiResult<*>> {

    override suspend fun emit(value: com.meldatra.ui.base.UiResult<*>) {
        handleState(value)
    }

    private suspend fun handleState(state: com.meldatra.ui.base.UiResult<*>) {
        when (state) {
            is com.meldatra.ui.base.UiResult.Success -> {
                // 圖片上傳成功，新增到貼圖
                state.data as com.meldatra.core.upload.FileUploadManager.UploadResult
                // addSticker launches its own coroutine, so this returns before the add request
                // completes.
                model.addSticker(state.data.fileUrl) // 使用伺服器回傳的 url
            }

            is com.meldatra.ui.base.UiResult.Error -> model._addStickerState.value =
                com.meldatra.ui.base.UiResult.Error(state.message)

            is com.meldatra.ui.base.UiResult.Loading -> {
                // 上傳中，可以顯示進度
            }

            is com.meldatra.ui.base.UiResult.Idle -> {
                // 空閒狀態，不做任何事
            }
        }
    }
}
