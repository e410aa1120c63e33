/*
 * Holds the editable group sign text, fills it from the locally stored session, and sends edits to
 * the server. setGroupId must be called first, because both loadGroupAnnouncement and
 * updateGroupSign log an error and return when the id is zero or negative. The text flow is
 * shared: loading fills it, setGroupSignContent edits it, and updateGroupSign reads it. Results
 * reach the UI through loadState and updateState.
 */
package com.meldatra.ui.chat.groupDetail.updateSign

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.RequestUpdateGroupInfo
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 更新群簽名的 ViewModel
 */
class UpdateGroupSignViewModel(
    private val networkRepository: NetworkRepository,
    private val messageSessionRepository: MessageSessionRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * The single source of the sign text, written by loading and by user edits and read when
     * sending.
     */
    private val _groupSignContent = MutableStateFlow("")
    val groupSignContent: StateFlow<String> = _groupSignContent.asStateFlow()

    private val _updateState = MutableStateFlow<UiResult<BaseResponseData>>(UiResult.Idle)
    val updateState: StateFlow<UiResult<BaseResponseData>> = _updateState.asStateFlow()

    /**
     * Starts as Loading rather than Idle, so the UI shows loading before loadGroupAnnouncement has
     * run.
     */
    private val _loadState = MutableStateFlow<UiResult<String>>(UiResult.Loading)
    val loadState: StateFlow<UiResult<String>> = _loadState.asStateFlow()

    /**
     * Zero means no group is set, and the guards in the load and update methods test for it.
     */
    private var currentGroupId: Long = 0

    /**
     * 載入群公告內容（標記為已讀）
     */
    fun loadGroupAnnouncement() {
        if (currentGroupId <= 0) {
            Timber.e("Group ID is not set")
            return
        }

        viewModelScope.launch(ioDispatcher) {
            try {
                // loadState is set to Loading as soon as this runs, so observers
                // see Loading during the repository calls.
                _loadState.value = UiResult.Loading

                // 標記群公告為已讀
                messageSessionRepository.updateGroupAnnouncementAsRead(currentGroupId)

                // 取得群公告內容
                val chatSession = messageSessionRepository.getMessageSession(0, currentGroupId)

                // A missing session still ends in Success(""), but groupSignContent keeps whatever
                // text it held before.
                if (chatSession != null) {
                    // A null announcement becomes an empty string, so the UI never receives null.
                    val announcement = chatSession.announcement ?: ""
                    _groupSignContent.value = announcement
                    _loadState.value = UiResult.Success(announcement)
                } else {
                    _loadState.value = UiResult.Success("")
                }

            } catch (e: Exception) {
                Timber.e(e, "Failed to load group announcement")
                // Any exception from either repository call lands here, possibly after the
                // announcement was already marked read.
                _loadState.value = UiResult.Error("載入群組公告失敗")
            }
        }
    }

    /**
     * 設定群簽名內容
     */
    fun setGroupSignContent(content: String) {
        // Stored as given, with no trimming or length check.
        _groupSignContent.value = content
    }

    /**
     * 更新群簽名
     */
    fun updateGroupSign() {
        if (currentGroupId <= 0) {
            Timber.e("Group ID is not set")
            return
        }

        viewModelScope.launch(ioDispatcher) {
            // The text is read once when the coroutine starts, so edits made during the request
            // are neither sent nor saved locally.
            val content = _groupSignContent.value
            networkRepository.updateGroupInfo(
                RequestUpdateGroupInfo(
                    currentGroupId,
                    content
                )
            )
                .asUiStateWithCodeCheck()
                .collect {
                    // The session keeps the new announcement, as the chat room's group info does.
                    if (it is UiResult.Success) messageSessionRepository.updateGroupAnnouncement(currentGroupId, content)
                    // Every emitted state is published; on Success the local session write runs
                    // first, so it finishes before observers see Success.
                    _updateState.value = it
                }
        }
    }

    /**
     * 設定群組 ID
     */
    fun setGroupId(groupId: Long) {
        currentGroupId = groupId
    }

    /**
     * Returns updateState to Idle, so observers see Idle until the next update emits.
     */
    fun resetUpdateState() {
        _updateState.value = UiResult.Idle
    }
}
