/*
 * Handles an avatar upload failure by logging the throwable, emitting a fixed failure message that
 * leaves out the throwable's text, and clearing _isUploadingAvatar.
 */
package com.meldatra.ui.chat.groupDetail

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * 上传头像图片的错误处理类
 */
class UploadHeadImgErrorHandler(
    private val viewModel: GroupDetailViewModel
) {
    suspend fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        Timber.e(throwable, "Failed to upload avatar image")
        viewModel._uploadAvatarResponse.emit(Pair(false, "圖片上傳失敗"))
        viewModel._isUploadingAvatar.value = false
    }
}
