/*
 * Drives a screen showing another user's profile by turning repository flows into observable state
 * and one-off events. Each public action launches a coroutine on the injected dispatcher, maps the
 * repository result to a UiResult and writes it into an internal mutable flow that the screen
 * reads through a read-only view. The basic profile, the optional friend details, the friend and
 * blacklist flags and the common groups are merged by updateCombinedUserInfo, which the shown
 * actions call after changing any of them. Chat navigation targets and error messages go out as
 * shared-flow events rather than held state.
 */
package com.meldatra.ui.user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.CommonGroup
import com.meldatra.core.entity.kotlin.FriendDetailResponse
import com.meldatra.core.entity.kotlin.RequestAddBlackList
import com.meldatra.core.entity.kotlin.RequestCreateChatSession
import com.meldatra.core.entity.kotlin.RequestDeleteFriend
import com.meldatra.core.entity.kotlin.RequestOtherUserInfo
import com.meldatra.core.entity.kotlin.ResponseBlackList
import com.meldatra.core.entity.kotlin.ResponseCreateChatSession
import com.meldatra.core.entity.kotlin.ResponseOtherUserInfo
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * The repositories and mutable flows are internal rather than private, so same-module helpers that
 * receive this instance, such as ApplyFriendTask and DeleteFriendCollector, can read and write
 * them.
 */
class OtherUserInfoViewModel(
    internal val networkRepository: NetworkRepository,
    private val messageSessionRepository: MessageSessionRepository,
    internal val friendRepository: FriendRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * A Success here must carry a ResponseOtherUserInfo, because updateCombinedUserInfo casts its
     * data to that type.
     */
    internal val _userInfoState = MutableStateFlow<UiResult<Any?>>(UiResult.Idle)
    val userInfoState: StateFlow<UiResult<Any?>> = _userInfoState

    /**
     * Only a Success is used, cast to FriendDetailResponse; any other state leaves the combined
     * friendInfo null.
     */
    internal val _friendUserInfoState = MutableStateFlow<UiResult<Any?>>(UiResult.Idle)
    val friendUserInfoState: StateFlow<UiResult<Any?>> = _friendUserInfoState

    // 合併後的用戶信息
    internal val _combinedUserInfo = MutableStateFlow<CombinedUserInfo?>(null)
    /**
     * Stays null until a basic-profile Success arrives, and returns to null when that request
     * fails.
     */
    val combinedUserInfo: StateFlow<CombinedUserInfo?> = _combinedUserInfo

    internal val _isFriend = MutableStateFlow(false)
    val isFriend: StateFlow<Boolean> = _isFriend

    internal val _blacklistCheckState = MutableStateFlow<UiResult<Any?>>(UiResult.Idle)
    val blacklistCheckState: StateFlow<UiResult<Any?>> = _blacklistCheckState

    internal val _isBlacklisted = MutableStateFlow(false)
    val isBlacklisted: StateFlow<Boolean> = _isBlacklisted

    internal val _groupInfo = MutableStateFlow<Any?>(null) // 群組信息
    val groupInfo: StateFlow<Any?> = _groupInfo

    internal val _commonGroups = MutableStateFlow<List<CommonGroup>>(emptyList())
    val commonGroups: StateFlow<List<CommonGroup>> = _commonGroups

    internal val _addToBlacklistState = MutableStateFlow<UiResult<Any?>>(UiResult.Idle)
    val addToBlacklistState: StateFlow<UiResult<Any?>> = _addToBlacklistState
    
    internal val _deleteFriendState = MutableStateFlow<UiResult<Any?>>(UiResult.Idle)
    val deleteFriendState: StateFlow<UiResult<Any?>> = _deleteFriendState
    
    internal val _applyFriendState = MutableStateFlow<UiResult<Any?>>(UiResult.Idle)
    val applyFriendState: StateFlow<UiResult<Any?>> = _applyFriendState
    
    // 導航到聊天室的事件
    internal val _navigateToChatState = MutableSharedFlow<Pair<Long, Long>>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * One extra buffer slot with DROP_OLDEST means emit never suspends, and a lagging collector
     * gets only the newest chat target; with no subscriber the event is dropped.
     */
    val navigateToChatState: SharedFlow<Pair<Long, Long>> = _navigateToChatState.asSharedFlow()
    
    internal val _errorState = MutableSharedFlow<String>()
    /**
     * Without a buffer, emit suspends until every current subscriber has taken the message, and a
     * message sent while nobody collects is lost.
     */
    val errorState: SharedFlow<String> = _errorState.asSharedFlow()


    /**
     * 更新合併用戶信息
     */
    @Synchronized
    internal fun updateCombinedUserInfo() {
        // @Synchronized serializes calls from dispatcher threads and from updateFriendStatus, so
        // two snapshots are never built and written interleaved.
        val basicResult = _userInfoState.value
        val friendResult = _friendUserInfoState.value
        
        Timber.d("updateCombinedUserInfo called - userInfoState: ${basicResult::class.simpleName}, friendInfoState: ${friendResult::class.simpleName}")
        
        if (basicResult is UiResult.Success) {
            val basicData = basicResult.data as ResponseOtherUserInfo
            // Example: basic Success with friend state Loading gives a snapshot with friendInfo
            // null; once friend state becomes Success and this runs again, friendInfo is filled.
            val friendData = if (friendResult is UiResult.Success) friendResult.data as FriendDetailResponse else null
            
            val combinedUserInfo = CombinedUserInfo(
                basicInfo = basicData,
                friendInfo = friendData,
                isFriend = _isFriend.value,
                isBlacklisted = _isBlacklisted.value,
                commonGroups = _commonGroups.value
            )
            Timber.d("updateCombinedUserInfo - updating with isFriend: ${combinedUserInfo.isFriend}, isBlacklisted: ${combinedUserInfo.isBlacklisted}")
            // CombinedUserInfo is a data class and StateFlow compares by equals, so writing a
            // snapshot equal to the current one notifies no collector.
            _combinedUserInfo.value = combinedUserInfo
        } else if (basicResult is UiResult.Error) {
            Timber.d("Basic user info failed, updating combined info with error state")
            // Idle or Loading matches neither branch, so the last snapshot is kept.
            _combinedUserInfo.value = null
        }
        // 基本信息仍在載入中時不更新 combinedUserInfo。
    }

    /**
     * 添加到黑名單
     */
    fun addToBlackList(userId: Long) {
        viewModelScope.launch(ioDispatcher) {
            // Clears the previous outcome first, so the screen does not act on an old Success or
            // Error while this attempt runs.
            _addToBlacklistState.value = UiResult.Idle
            // The catch turns an upstream failure into an Error that the collector handles like
            // any other failure.
            AddToBlacklistUiStateFlow(networkRepository.addBlackList(RequestAddBlackList(userId)))
                .catch { e -> emit(UiResult.Error(e.message ?: "Failed")) }
                .collect { state ->
                    when (state) {
                        is UiResult.Success -> {
                            Timber.d("Successfully added user to blacklist: $userId")
                            // The flag is set at once so the snapshot shows the block;
                            // checkBlacklistStatus then refetches the list and overwrites the flag
                            // with what the server reports.
                            _isBlacklisted.value = true
                            _addToBlacklistState.value = UiResult.Success(Unit)
                            updateCombinedUserInfo()
                            checkBlacklistStatus(userId) // 重新檢查黑單狀態以確認
                        }
                        is UiResult.Error -> {
                            Timber.e("Failed to add user to blacklist: ${state.message}")
                            _addToBlacklistState.value = UiResult.Error(state.message ?: "Failed")
                        }
                        is UiResult.Idle -> { /* no-op */ }
                        is UiResult.Loading -> { /* no-op */ }
                    }
                }
        }
    }

    /**
     * 申請好友
     */
    fun applyFriend(userId: Long, vChatId: String = "", remark: String = "", source: String, extraId: Long) {
        // The task runs inside this coroutine on the injected dispatcher and receives the view
        // model itself.
        viewModelScope.launch(ioDispatcher) {
            // extraId is the group the application comes from; ApplyFriendCollector refreshes the
            // friend list after a successful apply.
            ApplyFriendTask(userId, vChatId, remark, this@OtherUserInfoViewModel, extraId, source).execute()
        }
    }

    /**
     * 檢查用戶是否在黑名單中
     */
    fun checkBlacklistStatus(userId: Long) {
        viewModelScope.launch(ioDispatcher) {
            // The outer try covers what the flow's catch does not: an exception from calling
            // getBlackList before a flow exists, or one thrown in the collect block, such as a
            // failed cast.
            try {
                // Fetches the whole blacklist with a default request and searches it locally for
                // this user.
                val blacklistFlow = networkRepository.getBlackList(BaseRequest())
                BlacklistStatusUiStateFlow(blacklistFlow)
                    .catch { e ->
                        Timber.e(e, "Failed to check blacklist status")
                        // This catch writes the Error directly instead of emitting it, so the
                        // collector never sees upstream failures.
                        _blacklistCheckState.value = UiResult.Error(e.message ?: "Failed")
                    }
                    .collect { state ->
                        when (state) {
                            is UiResult.Success -> {
                                val blacklistData = state.data as ResponseBlackList
                                // 在黑名單中查找該用戶
                                val isBlacklisted =
                                    blacklistData.data?.any { it.blackUserId == userId } ?: false
                                // Example: entries with blackUserId 5 and 9 and userId 9 give
                                // true; a null list gives false and clears the flag.
                                _isBlacklisted.value = isBlacklisted
                                _blacklistCheckState.value = UiResult.Success(Unit)
                                updateCombinedUserInfo() // 狀態更改後更新 UI
                            }

                            is UiResult.Error -> {
                                Timber.e("Failed to get blacklist: ${state.message}")
                                _blacklistCheckState.value =
                                    UiResult.Error(state.message ?: "Failed")
                            }

                            is UiResult.Idle -> { /* no-op */
                            }

                            is UiResult.Loading -> { /* no-op */
                            }
                        }
                    }
            } catch (e: Exception) {
                _blacklistCheckState.value = UiResult.Error("檢查黑名單狀態失敗")
            }
        }
    }

    /**
     * 刪除好友
     */
    fun deleteFriend(userId: Long) {
        viewModelScope.launch(ioDispatcher) {
            // Same reset as in addToBlackList, clearing the previous delete outcome before the
            // request.
            _deleteFriendState.value = UiResult.Idle
            // DeleteFriendCollector clears the friend flag and common groups and refreshes the
            // friend list after a successful delete.
            DeleteFriendUiStateFlow(networkRepository.deleteFriend(RequestDeleteFriend(userId)))
                .catch { e -> emit(UiResult.Error(e.message ?: "Failed")) }
                .collect(DeleteFriendCollector(this@OtherUserInfoViewModel))
        }
    }

    fun getUserInfo(userId: Long) {
        viewModelScope.launch(ioDispatcher) {
            // Every state, Loading included, is stored and the snapshot recomputed, which leaves
            // it unchanged until a Success or Error arrives.
            GetUserInfoUiStateFlow(networkRepository.getOtherUserInfo(RequestOtherUserInfo(userId)))
                .catch { e -> emit(UiResult.Error(e.message ?: "Unknown error")) }
                .collect { state ->
                    _userInfoState.value = state
                    updateCombinedUserInfo()
                }
        }
    }

    /**
     * 加載用戶信息
     */
    fun loadUserInfo(userId: Long) {
        // Validate user ID parameter before making network calls
        if (userId <= 0) {
            // Zero or negative IDs only log and return, leaving every state flow untouched, so the
            // screen receives no Error.
            Timber.e("Invalid user ID: $userId")
            return
        }
        
        // getUserInfo launches its own coroutine, so both requests run concurrently and either may
        // finish first.
        getUserInfo(userId)
        // Runs alongside getUserInfo; GetFriendInfoCollector also keeps the common groups.
        viewModelScope.launch(ioDispatcher) { getFriendInfo(userId) }
    }

    /**
     * 導航到聊天室
     */
    fun navigateToChat(userId: Long) {
        // Read and written only inside the coroutine; its value is final once the create flow has
        // been collected to completion.
        var chatSessionId = 0L
        viewModelScope.launch(ioDispatcher) {
            // 首先檢查是否已有聊天記錄
            val existingSession = messageSessionRepository.getMessageSessionByUserId(userId)
            // A missing local session, or one whose ID is zero or below, falls through to creating
            // a new session.
            chatSessionId = existingSession?.chatSessionID ?: 0L
            Timber.d("navigateToChat: messageSessionRepository.chatSessionId=$chatSessionId")
            
            // 如果沒有現有聊天，創建新聊天
            if (chatSessionId <= 0L) {
                // A failed request is only logged; chatSessionId then stays 0 and the error event
                // below is sent.
                networkRepository.createChatSession(RequestCreateChatSession(userId))
                    .catch { e -> Timber.e(e, "Failed to create chat session") }
                    .collect { response ->
                        when (response) {
                            is ResponseCreateChatSession -> {
                                // Only a ResponseCreateChatSession updates the ID, and a null data
                                // or id keeps it at 0.
                                chatSessionId = response.data?.id ?: 0L
                                Timber.d("Successfully created chat session: $chatSessionId")
                            }
                            else -> {}
                        }
                    }
            }
            
            Timber.d("navigateToChat: chatSessionId=$chatSessionId")
            if (chatSessionId > 0L) {
                // Example: a local session with ID 42 skips creation and emits the pair (42, 0).
                _navigateToChatState.emit(Pair(chatSessionId, 0L))
            } else {
                _errorState.emit("無法開啟聊天会话")
            }
        }
    }

    /**
     * 更新好友狀態
     */
    fun updateFriendStatus(isFriend: Boolean) {
        Timber.d("updateFriendStatus: $isFriend")
        // Runs on the caller's thread, unlike the other actions, and rebuilds the snapshot
        // immediately.
        _isFriend.value = isFriend
        updateCombinedUserInfo()
    }

    /**
     * 合併的用戶信息數據類
     */
    data class CombinedUserInfo(
        val basicInfo: ResponseOtherUserInfo,
        val friendInfo: FriendDetailResponse?,
        val isFriend: Boolean,
        val isBlacklisted: Boolean,
        val commonGroups: List<CommonGroup>
    )
}
