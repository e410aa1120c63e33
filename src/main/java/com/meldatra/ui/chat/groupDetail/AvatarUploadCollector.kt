/*
 * Handles each upload result by asking the repository to set the group image to the uploaded file
 * URL, then reports the outcome through the view model's flows: a success flag with a message, the
 * uploading flag cleared, and, on success, a refreshed group info value.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestUpdateGroupImg
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.upload.FileUploadManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import timber.log.Timber

// Sends the uploaded avatar to the group and updates the group info on success
class AvatarUploadCollector(
    private val groupId: Long,
    private val model: GroupDetailViewModel,
    private val info: ResponseGroupInfo
) : FlowCollector<FileUploadManager.UploadResult> {
    override suspend fun emit(value: FileUploadManager.UploadResult) {
        val data = RequestUpdateGroupImg(groupId, value.fileUrl)
        model.networkRepository.updateGroupImg(data)
            .catch { error: Throwable ->
                Timber.e(error, "Failed to update group avatar")
                model._uploadAvatarResponse.emit(Pair(false, "更新頭像失敗"))
                model._isUploadingAvatar.value = false
            }
            .collect { response: BaseResponseData ->
                model._isUploadingAvatar.value = false
                // A null server message is sent as an empty string, so the pair always carries
                // text.
                val msg = response.msg ?: ""
                model._uploadAvatarResponse.emit(Pair(response.isSuccess, msg))
                if (response.isSuccess == true) {
                    // The new value is built from the info passed in at construction, not from the
                    // current _groupInfo value.
                    val updateImg = info.groupData?.copy(groupImg = value.fileUrl)
                    val groupInfo = info.copy(updateImg)
                    model._groupInfo.value = groupInfo
                }
            }
    }
}
