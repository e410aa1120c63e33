/*
 * Backs a group-detail screen. It reads and writes one group's settings through NetworkRepository
 * and mirrors the results in two ways: StateFlows hold current state (group info, pinned,
 * do-not-disturb, loading, avatar upload), and SharedFlows carry one-shot events, each a success
 * flag paired with a message. Group info is shared with GroupDetailDataManager: fetched or edited
 * info is written there with modifyGroupModel, and cached entries are read back so data can be
 * shown before the network answers. The manager's mismatch callback triggers a refetch. Every
 * network action runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.meldatra.ui.chat.groupDetail

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.RequestUpdateGroupImg
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.entity.kotlin.SessionInfoData
import com.meldatra.core.entity.kotlin.RequestUpdateGroupType
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

class GroupDetailViewModel(
    internal val networkRepository: NetworkRepository,
    internal val messageSessionRepository: MessageSessionRepository,
    val groupDetailDataManager: GroupDetailDataManager,
    private val fileUploadManager: FileUploadManager
) : ViewModel() {
    
    /**
     * Pinned state of the session. It stays false until session info arrives or updateSessionTop
     * succeeds.
     */
    internal val _isTop = MutableStateFlow(false)
    val isTop: StateFlow<Boolean> = _isTop.asStateFlow()
    
    internal val _isNotDisturb = MutableStateFlow(false)
    val isNotDisturb: StateFlow<Boolean> = _isNotDisturb.asStateFlow()
    
    /**
     * True only while a fetchGroupInfo coroutine runs. If two fetches overlap, the first one to
     * finish resets it to false.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Null until cached or fetched info is published. While it is null, uploadHeadImg refuses to
     * start and hasFullUiPermission returns false.
     */
    internal val _groupInfo = MutableStateFlow<ResponseGroupInfo?>(null)
    val groupInfo: StateFlow<ResponseGroupInfo?> = _groupInfo.asStateFlow()
    

    /**
     * With replay 0, an event emitted while nothing is collecting is lost and never reaches a
     * later collector. The same holds for the other event flows below.
     */
    internal val _updateGroupTypeResponse = MutableSharedFlow<Pair<Boolean, String>>(replay = 0)
    val updateGroupTypeResponse = _updateGroupTypeResponse.asSharedFlow()

    internal val _updateDisturbResponse = MutableSharedFlow<Pair<Boolean, String>>(replay = 0)
    val updateDisturbResponse = _updateDisturbResponse.asSharedFlow()

    internal val _updateTopResponse = MutableSharedFlow<Pair<Boolean, String>>(replay = 0)
    val updateTopResponse = _updateTopResponse.asSharedFlow()

    /**
     * Only inviteUsersToGroup emits here, with both the success and the failure of an invitation.
     */
    internal val _apiResponse = MutableSharedFlow<Pair<Boolean, String>>()
    val apiResponse = _apiResponse.asSharedFlow()

    /**
     * On success, quitGroup deletes the local session before it emits here. dissolveGroupResponse
     * below follows the same order.
     */
    internal val _quitGroupResponse = MutableSharedFlow<Pair<Boolean, String>>()
    val quitGroupResponse = _quitGroupResponse.asSharedFlow()

    internal val _dissolveGroupResponse = MutableSharedFlow<Pair<Boolean, String>>()
    val dissolveGroupResponse = _dissolveGroupResponse.asSharedFlow()

    // 需要緩衝區，tryEmit 才能在有訂閱者時送出
    internal val _uploadAvatarResponse = MutableSharedFlow<Pair<Boolean, String>>(extraBufferCapacity = 1)
    val uploadAvatarResponse = _uploadAvatarResponse.asSharedFlow()

    /**
     * Set when an upload coroutine starts. Every success, failure or exception path in
     * uploadHeadImg resets it.
     */
    internal val _isUploadingAvatar = MutableStateFlow(false)
    val isUploadingAvatar: StateFlow<Boolean> = _isUploadingAvatar.asStateFlow()

    /**
     * The listener gets the expected and current group ids and refetches the expected one. The
     * result goes through handleGroupInfoResponse, which writes it back to the manager with
     * modifyGroupModel.
     */
    init {
        // 註冊數據不一致回調
        groupDetailDataManager.setOnDataMismatchListener { expectedGroupId, currentGroupId ->
            Timber.d("Data mismatch detected: expected=$expectedGroupId, current=$currentGroupId. Fetching correct data...")
            fetchGroupInfo(expectedGroupId)
        }
    }


    /**
     * 獲取 session 信息
     * @param sessionId 會話 ID
     */
    private fun fetchSessionInfo(sessionId: Long) {
        // Group sessions are addressed by groupID with chatSessionID 0. Failures are only logged,
        // so the pinned and do-not-disturb flags keep their old values.
        viewModelScope.launch {
            try {
                networkRepository.getSessionInfo(chatSessionID = 0L, groupID = sessionId)
                    .catch { e ->
                        Timber.e(e, "Failed to get session info")
                    }
                    .collect { response ->
                        if (response.isSuccess) {
                            // A successful response with null data leaves both flags unchanged.
                            response.data?.let { handleSessionInfoResponse(it) }
                        } else {
                            Timber.d("Failed to get session info: ${response.msg}")
                        }
                    }
            } catch (e: Exception) {
                Timber.e(e, "Failed to get session info")
            }
        }
    }
    
    /**
     * 處理群組信息回應
     */
    internal fun handleGroupInfoResponse(response: ResponseGroupInfo, sessionId: Long) {
        // Only a successful response touches state. On failure, any cached info already published
        // stays visible.
        if (response.isSuccess) {
            processGroupInfo(response)
            
            // 將群組資訊儲存到共用數據管理器，包含 sessionId
            _groupInfo.value = response
            // The info is stored under the sessionId passed in; when called from fetchGroupInfo,
            // that is the groupId.
            groupDetailDataManager.modifyGroupModel(response, sessionId)
        } else {
            Timber.d("Failed to get group info: ${response.msg}")
        }
    }

    /**
     * 處理session信息回應
     */
    internal fun handleSessionInfoResponse(sessionInfo: SessionInfoData) {
        // The server encodes these flags as ints, and only 1 counts as true. For example, isTop 1
        // gives true, while 0 or 2 give false.
        _isTop.value = sessionInfo.isTop == 1
        _isNotDisturb.value = sessionInfo.isNotDisturb == 1
        Timber.d("Session info - isTop: ${sessionInfo.isTop}, isNotDisturb: ${sessionInfo.isNotDisturb}")
    }
    
    /**
     * 處理群組信息的核心邏輯
     */
    private fun processGroupInfo(response: ResponseGroupInfo) {
        // Publishes the info and logs the caller's role; the role is null when the response has no
        // self entry.
        _groupInfo.value = response
        val role = response.self?.role
        Timber.d("Self role: $role")
    }
    
    /**
     * 檢查並獲取群組信息
     */
    fun checkAndGetGroupInfo(groupId: Long): Boolean {
        // Returns true and publishes the info when the manager already holds it for groupId.
        // Otherwise it returns false, leaving the caller to decide whether to fetch.
        val storedData = groupDetailDataManager.getGroupInfo(groupId)
        if (storedData != null) {
            processGroupInfo(storedData)
            return true
        }
        return false
    }
    
    /**
     * 解散群組
     * @param groupId 群組 ID
     */
    fun dissolveGroup(groupId: Long) {
        viewModelScope.launch {
            try {
                networkRepository.dissolveGroup(groupID = groupId)
                    .catch { e ->
                        Timber.e(e, "Failed to dissolve group")
                        // The catch operator only handles errors from the upstream flow. An
                        // exception thrown inside the collect block, for example by deleteSession,
                        // goes to the outer try/catch instead, which emits the same failure.
                        _dissolveGroupResponse.emit(false to "解散群組失敗")
                    }
                    .collect { response ->
                        if (response.isSuccess) {
                            Timber.d("Group dissolved successfully")
                            // The local session is removed before the success event is emitted, so
                            // a screen reacting to the event no longer finds it.
                            messageSessionRepository.deleteSession(0, groupId, true)
                            _dissolveGroupResponse.emit(true to "群組已成功解散")
                        } else {
                            Timber.d("Failed to dissolve group: ${response.msg}")
                            // A server message takes priority over the default text.
                            _dissolveGroupResponse.emit(false to (response.msg ?: "解散群組失敗"))
                        }
                    }
            } catch (e: Exception) {
                Timber.e(e, "Failed to dissolve group")
                _dissolveGroupResponse.emit(false to "解散群組失敗")
            }
        }
    }

    /**
     * 獲取群組資料
     */
    fun fetchGroupInfo(groupId: Long, forceRefresh: Boolean = false) {
        // Set before launch, so an observer sees loading at once, even before the coroutine
        // starts.
        _isLoading.value = true
        viewModelScope.launch {
            try {
                // forceRefresh is passed through unchanged, and each response the flow emits is
                // handled in turn.
                networkRepository.getGroupInfo(groupID = groupId, forceRefresh = forceRefresh)
                    .catch { e ->
                        Timber.d(e, "Failed to get group info")
                    }
                    .collect { response ->
                        handleGroupInfoResponse(response, groupId)
                    }
            } catch (e: Exception) {
                Timber.d(e, "Failed to get group info")
            } finally {
                // The finally block resets the flag after success, failure or cancellation.
                _isLoading.value = false
            }
        }
    }

    /**
     * A doNotDisturb of 1 means on and any other value means off. Local state changes only after
     * the server confirms; for example, doNotDisturb 0 with a success response sets _isNotDisturb
     * to false.
     */
    fun updateSessionDoNotDisturb(sessionId: Long, doNotDisturb: Int) {
        viewModelScope.launch {
            try {
                networkRepository.updateSessionDoNotDisturb(
                    chatSessionID = 0L,
                    groupID = sessionId,
                    isNotDisturb = doNotDisturb
                )
                    .catch { e ->
                        Timber.e(e, "Failed to update do not disturb")
                        _updateDisturbResponse.emit(false to "更新免打擾狀態失敗：${e.message}")
                    }
                    .collect { response ->
                        if (response.isSuccess) {
                            _isNotDisturb.value = doNotDisturb == 1
                            Timber.d("Do not disturb updated successfully: ${if (doNotDisturb == 1) "on" else "off"}")
                            _updateDisturbResponse.emit(true to "免打擾狀態已更新")
                        } else {
                            _updateDisturbResponse.emit(false to (response.msg ?: "更新免打擾狀態失敗"))
                        }
                    }
            } catch (e: Exception) {
                _updateDisturbResponse.emit(false to "更新免打擾狀態失敗：${e.message}")
            }
        }
    }

    fun updateGroupType(sessionId: Long, type: Int) {
        viewModelScope.launch {
            // The request sends groupID = sessionId and joinType = type. There is no surrounding
            // try, so only upstream errors are turned into a failure event.
            networkRepository.updateGroupType(
                RequestUpdateGroupType(groupID = sessionId,
                joinType = type)
            )
                .catch { e ->
                    Timber.e(e, "Failed to update group type")
                    _updateGroupTypeResponse.emit(false to "更新群組類型失敗：${e.message}")
                }
                .collect { response ->
                    if (response.isSuccess) {
                        Timber.d("Group type updated successfully")
                        // The success event is emitted before local state is updated, so a
                        // collector reading groupInfo right away may still see the old type.
                        _updateGroupTypeResponse.emit(true to (response.msg ?: "群組類型已更新"))

                        // 只在更新成功時更新記憶體中的狀態
                        groupDetailDataManager.getCurrentGroupId().takeIf { it > 0 }?.let { currentSessionId ->
                            groupDetailDataManager.getGroupInfo(currentSessionId)?.let { currentInfo ->
                                val updatedGroupInfo = currentInfo.apply {
                                    // apply mutates the cached object in place. If groupData is
                                    // null, nothing is set, but the same object is still stored
                                    // and published.
                                    groupData?.joinType = type
                                }
                                groupDetailDataManager.modifyGroupModel(updatedGroupInfo, currentSessionId)
                                // A new instance so the group info collector shows the new type.
                                _groupInfo.value = updatedGroupInfo.copy()
                            }
                        }
                    } else {
                        Timber.d("Failed to update group type: ${response.msg}")
                        _updateGroupTypeResponse.emit(false to (response.msg ?: "更新群組類型失敗"))
                    }
                }
        }
    }

    /**
     * 從本地緩存獲取群組資訊
     */
    fun getGroupInfoSilent(groupId: Long): ResponseGroupInfo? {
        // Delegates to the manager's silent lookup and triggers no network call.
        return groupDetailDataManager.getGroupInfoSilent(groupId)
    }

    /**
     * Same pattern as updateSessionDoNotDisturb: an isTop of 1 pins, any other value unpins, and
     * _isTop changes only after the server reports success.
     */
    fun updateSessionTop(sessionId: Long, isTop: Int) {
        viewModelScope.launch {
            try {
                networkRepository.updateSessionTop(
                    chatSessionID = 0L,
                    groupID = sessionId,
                    isTop = isTop
                )
                    .catch { e ->
                        Timber.e(e, "Failed to update session top status")
                        _updateTopResponse.emit(false to "更新置頂狀態失敗：${e.message}")
                    }
                    .collect { response ->
                        if (response.isSuccess) {
                            _isTop.value = isTop == 1
                            Timber.d("Session top status updated successfully")
                            _updateTopResponse.emit(true to "置頂狀態已更新")
                        } else {
                            _updateTopResponse.emit(false to (response.msg ?: "更新置頂狀態失敗"))
                        }
                    }
            } catch (e: Exception) {
                Timber.e(e, "Failed to update session top")
                _updateTopResponse.emit(false to "更新置頂狀態失敗：${e.message}")
            }
        }
    }


    fun quitGroup(groupId: Long) {
        viewModelScope.launch {
            try {
                networkRepository.quitGroup(groupID = groupId)
                    .catch { e ->
                        Timber.e(e, "Failed to quit group")
                        _quitGroupResponse.emit(false to "退出群組失敗")
                    }
                    .collect { response ->
                        if (response.isSuccess) {
                            Timber.d("Group quit successfully")
                            messageSessionRepository.deleteSession(0, groupId, true)
                            _quitGroupResponse.emit(true to "已成功退出群組")
                        } else {
                            Timber.d("Failed to quit group: ${response.msg}")
                            _quitGroupResponse.emit(false to (response.msg ?: "退出群組失敗"))
                        }
                    }
            } catch (e: Exception) {
                Timber.e(e, "Failed to quit group")
                _quitGroupResponse.emit(false to "退出群組失敗")
            }
        }
    }

    /**
     * 權限判斷方法
     */
    fun hasFullUiPermission(): Boolean {
        // Full UI access requires a role above 0. For example, role 1 gives true; role 0, a
        // negative role, a missing self entry or null info all give false.
        return _groupInfo.value?.self?.let { it.role > 0 } ?: false
    }

    fun inviteUsersToGroup(groupId: Long, userIds: List<Long>) {
        viewModelScope.launch {
            // The invitation is sent through checkGroup with the group id and the selected user
            // ids.
            networkRepository.checkGroup(
                groupId = groupId,
                userIds = userIds
            ).catch { e ->
                Timber.e(e, "Failed to invite users")
                // The exception's own message is used when present, falling back to the default
                // text.
                _apiResponse.emit(false to (e.message ?: "邀請成員失敗"))
            }.collect { response ->
                if (response.isSuccess) {
                    _apiResponse.emit(true to (response.msg ?: "已邀請成員"))
                    // Refetching from the server after a successful invite lets the group info include
                    // the new members (a cached group is kept 7 days); the success event is emitted
                    // before the refetch starts.
                    fetchGroupInfo(groupId, forceRefresh = true)
                } else {
                    _apiResponse.emit(false to (response.msg ?: "邀請成員失敗"))
                }
            }
        }
    }

    /**
     * A non-positive sessionId does nothing at all. For a positive id, cached info is published
     * first, then group info and session info are fetched in two separate coroutines.
     */
    fun setGroupInfo(sessionId: Long) {
        if (sessionId > 0) {
            val storedData = groupDetailDataManager.getGroupInfo(sessionId)
            storedData?.let { processGroupInfo(it) }
        }
        
        // 無論是否有緩存數據，都獲取群組信息和session信息
        if (sessionId > 0) {
            fetchGroupInfo(sessionId)
            fetchSessionInfo(sessionId)
        }
    }


    /**
     * 上傳群組頭像
     * @param uri 圖片的 Uri
     */
    fun uploadHeadImg(uri: Uri) {
        // 從 GroupDetailDataManager 取得 groupId
        val groupId = groupDetailDataManager.getCurrentGroupId()
        // The group id comes from the manager's current group, not from a parameter. tryEmit does
        // not suspend, so the error can be sent here without launching a coroutine.
        if (groupId <= 0) {
            // 如果沒有群組 ID，直接發送錯誤並返回，不執行上傳
            _uploadAvatarResponse.tryEmit(false to "群組資訊錯誤")
            return
        }

        uploadHeadImg(uri, groupId)
    }

    /**
     * 上傳群組頭像到指定的群組 ID（完整邏輯）
     * @param uri 圖片的 Uri
     * @param groupId 目標群組 ID
     */
    private fun uploadHeadImg(uri: Uri, groupId: Long) {
        // 在開始上傳前，先確保群組資訊已載入
        val currentGroupInfo = _groupInfo.value
        // currentGroupInfo is captured once, before the upload starts. The success path copies
        // this snapshot, so any change made to _groupInfo during the upload is replaced by that
        // copy.
        if (currentGroupInfo == null) {
            // 如果群組資訊不存在，則無法設定頭像，直接回報失敗
            viewModelScope.launch {
                // emit suspends, so the failure event needs its own coroutine.
                _uploadAvatarResponse.emit(false to "群組資訊不存在")
            }
            return
        }

        viewModelScope.launch {
            try {
                _isUploadingAvatar.value = true
                // For each result the upload flow emits, its fileUrl is sent to updateGroupImg as
                // the new group image.
                fileUploadManager.uploadOnlyAsFlow(uri)
                    .catch { e ->
                        _isUploadingAvatar.value = false
                        Timber.e(e, "Failed to upload file using FileUploadManager")
                        _uploadAvatarResponse.emit(false to "上傳頭像失敗")
                    }
                    .collect { uploadResult ->
                        // 檢查上傳結果，並更新群組頭像
                        uploadResult.fileUrl.let { filePath ->
                            // 更新遠端群組頭像
                            networkRepository.updateGroupImg(
                                RequestUpdateGroupImg(groupID = groupId, groupImg = filePath)
                            ).catch { e ->
                                _isUploadingAvatar.value = false
                                Timber.e(e, "Failed to update group avatar")
                                _uploadAvatarResponse.emit(false to "更新群組頭像失敗")
                            }.collect { updateResponse ->
                                if (updateResponse.isSuccess) {
                                    _isUploadingAvatar.value = false
                                    // 更新本地群組資訊
                                    val updatedGroupInfo = currentGroupInfo.copy(
                                        groupData = currentGroupInfo.groupData?.copy(groupImg = filePath))
                                    _groupInfo.value = updatedGroupInfo

                                    // 將更新後的群組模型同步到共用數據管理器
                                    groupDetailDataManager.modifyGroupModel(updatedGroupInfo, groupId)

                                    _uploadAvatarResponse.emit(true to "群組頭像更新成功")
                                } else {
                                    _isUploadingAvatar.value = false
                                    _uploadAvatarResponse.emit(false to "更新群組頭像失敗: ${updateResponse.msg}")
                                }
                            }
                        }
                    }
            } catch (e: Exception) {
                // Catches exceptions thrown inside either collect block, for example from
                // modifyGroupModel, as well as upstream errors that escape the catch operators.
                _isUploadingAvatar.value = false
                Timber.e(e, "Failed to upload head image")
                _uploadAvatarResponse.emit(false to "上傳頭像失敗")
            }
        }
    }
}
