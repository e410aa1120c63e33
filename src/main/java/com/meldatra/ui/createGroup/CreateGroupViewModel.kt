/*
 * Holds the state behind a create-group screen: the chosen member list, a default group name built
 * from it, an avatar URI and its uploaded URL, and a UI state with the loading flag and error
 * message. setSelectedMembers seeds the list, putting the current user first when absent, and
 * every list change reruns updateCanDeleteStatus so each member's canDelete matches the list size.
 * uploadHeadImg turns the avatar URI into a URL and reports through uploadAvatarEvent. createGroup
 * sends the name and the non-self member ids to the repository, then reports through
 * createGroupEvent or the error message.
 */
package com.meldatra.ui.createGroup

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.api.GloballyHandledException
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 創建群組專用 ViewModel
 */
class CreateGroupViewModel(
    private val networkRepository: NetworkRepository,
    private val fileUploadManager: FileUploadManager
) : ViewModel() {

    /**
     * Every update copies the current value, so fields that the update does not name keep their
     * values.
     */
    private val _uiState = MutableStateFlow(CreateGroupUiState())
    val uiState: StateFlow<CreateGroupUiState> = _uiState.asStateFlow()

    // 透過 event 來回傳創建群組結果
    private val _createGroupEvent = MutableSharedFlow<CreateGroupResult>()
    val createGroupEvent = _createGroupEvent.asSharedFlow()
    /**
     * With no replay, an event emitted while nothing collects is dropped, so the screen should
     * already be collecting before it calls createGroup or uploadHeadImg.
     */
    private val _uploadAvatarEvent = MutableSharedFlow<UploadAvatarEvent>()
    val uploadAvatarEvent = _uploadAvatarEvent.asSharedFlow()

    /**
     * Every write goes through updateCanDeleteStatus, so after any update the current user's entry
     * has canDelete false.
     */
    private val _selectedMembers = MutableStateFlow<List<ShareTarget>>(emptyList())
    val selectedMembers: StateFlow<List<ShareTarget>> = _selectedMembers.asStateFlow()


    private val _groupAvatarUri = MutableStateFlow<Uri?>(null)
    val groupAvatarUri = _groupAvatarUri.asStateFlow()

    /**
     * Only setSelectedMembers recomputes this, so removeMember leaves the earlier name in place.
     */
    private val _defaultGroupName = MutableStateFlow("")
    val defaultGroupName: StateFlow<String> = _defaultGroupName.asStateFlow()

    /**
     * setGroupAvatarUri clears this so that a new picture is uploaded again, while clearAvatar
     * leaves it set.
     */
    private var uploadImgUrl: String? = null

    fun clearAvatar() {
        _groupAvatarUri.value = null
    }

    /**
     * Keeps isLoading and every other field as they are.
     */
    fun clearError() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
    }

    /**
     * 創建群組
     * 用來觸發建立群組的請求
     */
    fun createGroup(
        groupName: String,
        groupInfo: String = "",
        groupImg: String = "",
        groupType: Int = 0,
    ) {
        // Validation runs before the coroutine starts, so these errors show at once and no request
        // is sent.
        if (groupName.isBlank()) {
            _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = "請輸入群組名稱")
            return
        }

        // The current user is shown in the list but is the creator, not one of the invited friends.
        val selectedMembers = _selectedMembers.value.filter { it.id != getCurrentUserId() }.map { member-> member.id }
        // Example: the list [self, A] gives [A.id] and passes, while a list holding only the
        // current user gives an empty list and stops here.
        if (selectedMembers.isEmpty()) {
            _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = "請選擇群組成員")
            return
        }

        viewModelScope.launch {
            // Clears any earlier error as the request starts.
            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)


            networkRepository.createGroup(
                groupName = groupName,
                info = groupInfo,
                groupImg = groupImg,
                joinType = groupType,
                userIds = selectedMembers
            )
                .catch { exception ->
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        errorMessage = if (exception is GloballyHandledException) {
                            null // Globally handled errors set no local message
                        } else {
                            "建立群組失敗：${exception.message}"
                        }
                    )
                }
                .collect { response ->
                    _uiState.value = _uiState.value.copy(isLoading = false)
                    // Only a successful response emits an event; a failed one only sets
                    // errorMessage, falling back to generic text when msg is null.
                    if (response.isSuccess) {
                        _createGroupEvent.emit(
                            CreateGroupResult.Success(
                                msg = response.msg ?: "success",
                                group = response.data
                            )
                        )
                    } else {
                        _uiState.value = _uiState.value.copy(
                            errorMessage = response.msg ?: "建立群組失敗"
                        )
                    }
                }
        }
    }

    /**
     * 移除成員時需要改變 canDelete 狀態
     */
    fun removeMember(member: ShareTarget) {
        // The checks run in order: the user cannot remove themselves, then a list of two or fewer
        // is left unchanged. Example: [self, A, B] has size 3, so removing A passes and gives
        // [self, B].
        val currentList = _selectedMembers.value
        // A group entry skips this check even when its id equals the user's id.
        if (!member.isGroup && member.id == getCurrentUserId()) {
            _uiState.value = _uiState.value.copy(errorMessage = "無法移除自己")
            return
        }

        if (currentList.size <= 2) {
            _uiState.value = _uiState.value.copy(errorMessage = "群組至少需要2名成員")
            return
        }

        val shouldBeRemoved = currentList.toMutableList()
        // Removes every entry with that id, duplicates included.
        shouldBeRemoved.removeAll { it.id == member.id }
        // Example: once [self, A, B] drops A, the size is 2, so B's canDelete also turns false.
        val updatedList = updateCanDeleteStatus(shouldBeRemoved)

        _selectedMembers.value = updatedList
    }

    fun setGroupAvatarUri(uri: Uri?) {
        Timber.d("setGroupAvatarUri: $uri")
        // Dropping the cached URL makes uploadHeadImg upload this picture instead of returning the
        // old URL.
        uploadImgUrl = null
        _groupAvatarUri.value = uri
    }

    /**
     * 設置選擇的成員清單
     * 如果當前用戶不在列表中，會在第一個位置添加當前用戶
     * 同時會動態更新每個成員的 canDelete 參數
     */
    fun setSelectedMembers(members: List<ShareTarget>) {
        // Works on a copy, so the caller's list is never changed.
        val membersList = members.toMutableList()


        // 檢查當前用戶是否在列表中
        if (membersList.any { it.id == getCurrentUserId() }) {
            val updatedList = updateCanDeleteStatus(membersList)
            _selectedMembers.value = updatedList
            generateDefaultGroupName(updatedList)
            return
        }

        val selfShareTarget = createSelfShareTarget()
        // A null self target, returned for a zero user id, leaves the list without a self entry.
        if (selfShareTarget != null) {
            membersList.add(0, selfShareTarget) // 插入到首位
        }

        // 更新所有成員的 canDelete 狀態
        val updatedList = updateCanDeleteStatus(membersList)
        _selectedMembers.value = updatedList
        generateDefaultGroupName(updatedList)
    }

    fun uploadHeadImg(uri: Uri) {

        viewModelScope.launch {
            // A non-empty cached URL is sent again as Success without reading uri or changing the
            // loading state.
            if (uploadImgUrl != null && !uploadImgUrl.isNullOrEmpty()) {
                _uploadAvatarEvent.emit(UploadAvatarEvent.Success(uploadImgUrl ?: ""))
                return@launch
            }

            _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
            // The flow's catch handles failures from the upload itself, and this try also covers
            // exceptions thrown inside collect. Both paths clear loading, set the error message
            // and emit Failure.
            try {
                fileUploadManager.uploadOnlyAsFlow(uri)
                    .catch { exception ->
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            errorMessage = "上傳頭像失敗：${exception.message}"
                        )
                        _uploadAvatarEvent.emit(
                            UploadAvatarEvent.Failure(exception.message ?: "上傳失敗")
                        )
                    }
                    .collect { uploadedMedia ->
                        _uiState.value = _uiState.value.copy(isLoading = false)
                        _uploadAvatarEvent.emit(UploadAvatarEvent.Success(uploadedMedia.fileUrl))
                        // The URL is cached only after the Success event has been emitted.
                        uploadImgUrl = uploadedMedia.fileUrl
                    }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = "上傳頭像失敗：${e.message}"
                )
                _uploadAvatarEvent.emit(UploadAvatarEvent.Failure(e.message ?: "上傳失敗"))
            }
        }
    }

    /**
     * 產生預設群組名稱
     * 規則：
     * - 僅當選單人時為空字串
     * - 當選兩人以上時為「我+他」格式（當前用戶名稱 + 第一位非當前用戶名稱）
     * - 有其他成員名稱時加上「...」
     */
    private fun generateDefaultGroupName(members: List<ShareTarget>) {
        // Fewer than two members gives an empty name.
        if (members.size < 2) {
            _defaultGroupName.value = ""
            return
        }

        // 取得當前用戶和第一位非當前用戶
        val currentUserId = getCurrentUserId()
        // Example: [Amy (self), Bob, Cy] gives "Amy、Bob...". The ellipsis is added whenever the
        // other member's name is non-empty, so [Amy, Bob] also gives "Amy、Bob...".
        val currentUser = members.find { it.id == currentUserId }
        val firstOtherUser = members.find { it.id != currentUserId }

        // When the current user is not in the list, fixed text stands in for their name. When the
        // other member's name is empty, only myName is used.
        val myName = currentUser?.name ?: "我"
        val theirName = firstOtherUser?.name ?: ""
        if (theirName.isNotEmpty()) {
            _defaultGroupName.value = "${myName}、${theirName}..."
        } else {
            _defaultGroupName.value = myName
        }
    }

    /**
     * 取得當前用戶 ID
     */
    private fun getCurrentUserId(): Long {
        // 從 CacheUtils 獲取當前用戶 ID
        return CacheUtils.getUserId()
    }

    /**
     * 建立當前用戶的 ShareTarget
     */
    private fun createSelfShareTarget(): ShareTarget? {
        val currentUserId = getCurrentUserId()
        // A zero id returns null without reading the cached user info.
        if (currentUserId == 0L) return null
        val userInfo = CacheUtils.getUserInfo()

        // A null nickname or avatar becomes an empty string, and an empty name falls back to fixed
        // text.
        val userName = userInfo.nickName ?: ""
        val userHeadImg = userInfo.headImg ?: ""
        return ShareTarget(
            id = currentUserId,
            name = userName.ifEmpty { "我" },
            avatar = userHeadImg,
            isGroup = false,
            remarkName = "",
        )
    }

    /**
     * 更新所有成員的 canDelete 狀態
     * 規則：
     * 1. 當前用戶的 canDelete 永遠是 false
     * 2. 成員數不超過 2 時 canDelete 也是 false
     * 3. 其他情況 canDelete 為 true
     */
    private fun updateCanDeleteStatus(members: List<ShareTarget>): List<ShareTarget> {
        val currentUserId = getCurrentUserId()
        // Example: with three members, both non-self members get true; with two, every member gets
        // false, which matches the size check in removeMember.
        val shouldDeleteEnabled = members.size > 2

        return members.map { member ->
            if (member.id == currentUserId) {
                // 當前用戶不可刪除
                member.copy(canDelete = false)
            } else {
                // 其他成員根據成員數量決定
                member.copy(canDelete = shouldDeleteEnabled)
            }
        }
    }
}
