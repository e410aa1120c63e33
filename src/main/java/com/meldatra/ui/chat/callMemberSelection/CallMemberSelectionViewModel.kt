/*
 * Backs the screen for picking group members to invite to a group voice call. loadGroupMembers
 * fetches the group's members, maps them to ShareTarget and keeps them in one private list. A
 * combine started in init filters and sorts that list again whenever it, the search text or the
 * sort option changes, and publishes the result as filteredMembers. Toggling a member rewrites the
 * whole list and derives selectedMembers again from the selected flags. createGroupChat sends the
 * selected ids in a call-token request and turns the reply into a CallConfig, while loadingState
 * reports progress and errors for both requests.
 */
package com.meldatra.ui.chat.callMemberSelection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.entity.kotlin.GroupCallToken
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * CallMemberSelectionViewModel - 新通話ViewModel
 * 處理通話成員選擇頁面的數據邏輯
 */
class CallMemberSelectionViewModel(
    private val networkRepository: NetworkRepository,
    private val messageSessionRepository: MessageSessionRepository,
    private val callRepository: CallRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Keys read from SavedStateHandle at construction; the group id is expected as a Long and the
     * preselected ids as a LongArray.
     */
    companion object {
        const val EXTRA_GROUP_ID = "extra_group_id"
        const val EXTRA_ALREADY_SELECTED_MEMBERS = "extra_already_selected_members"
    }

    /**
     * Set only when a token request reports success; it stays null after a failure.
     */
    private val _groupCallToken = MutableStateFlow<GroupCallToken?>(null)
    val groupCallToken: StateFlow<GroupCallToken?> = _groupCallToken

    /**
     * Built from the same token reply as groupCallToken, so it changes only when that reply
     * carries data.
     */
    private val _groupCallConfig = MutableStateFlow<CallConfig?>(null)
    val groupCallConfig: StateFlow<CallConfig?> = _groupCallConfig

    /**
     * Full unfiltered member list and the only holder of selection state; _selectedMembers and
     * _filteredMembers are both derived from it.
     */
    private val _groupMembers = MutableStateFlow<List<ShareTarget>>(emptyList())
    private val _selectedMembers = MutableStateFlow<List<ShareTarget>>(emptyList())
    val selectedMembers: StateFlow<List<ShareTarget>> = _selectedMembers

    /**
     * Raw search text; an empty string means no filtering.
     */
    private val _searchQuery = MutableStateFlow("")
    
    // 排序選項
    private val _sortOption = MutableStateFlow(MemberSortOption.RECENTLY_ADDED)
    val sortOption: StateFlow<MemberSortOption> = _sortOption
    
    // 加載狀態
    private val _loadingState = MutableStateFlow<UiResult<Unit>>(UiResult.Idle)
    /**
     * Shared by loadGroupMembers and createGroupChat, so whichever request finishes last decides
     * the state observers see.
     */
    val loadingState: StateFlow<UiResult<Unit>> = _loadingState
    
    // 群組ID和已選成員
    val groupId: Long = savedStateHandle.get<Long>(EXTRA_GROUP_ID) ?: 0L
    /**
     * Converted from LongArray to a List, and empty when the argument is absent.
     */
    val alreadySelectedMembers: List<Long> = savedStateHandle.get<LongArray>(EXTRA_ALREADY_SELECTED_MEMBERS)?.toList() 
        ?: emptyList()
    private val _filteredMembers = MutableStateFlow<List<ShareTarget>>(emptyList())
    val filteredMembers: StateFlow<List<ShareTarget>> = _filteredMembers

    init {
        // 當成員列表、搜索查詢或排序選項變化時，重新過濾和排序
        viewModelScope.launch {
            // All three inputs are StateFlows with initial values, so the transform runs at once
            // with an empty list, and any later emission from one of them triggers a full filter
            // and sort.
            combine(
                _groupMembers,
                _searchQuery,
                _sortOption
            ) { members, query, sortOption ->
                // 應用搜索過濾
                val filtered = filterAndSortMembers(members, query, sortOption)
                // The transform writes the result straight into _filteredMembers instead of
                // emitting it, which is why collect() is called with no body.
                _filteredMembers.value = filtered
            }.collect()
        }
    }


    /**
     * 載入群組成員
     */
    fun loadGroupMembers() {
        // A missing argument becomes 0, so this also rejects screens opened without a group id.
        if (groupId <= 0) {
            _loadingState.value = UiResult.Error("無效的聊天會話ID")
            return
        }
        
        // 開始加載
        _loadingState.value = UiResult.Idle
        
        viewModelScope.launch {
            // The catch operator handles errors from the network flow itself; this try covers
            // exceptions thrown inside the collect body or by calling getGroupInfo.
            try {
                // 獲取群組成員信息
                networkRepository.getGroupInfo(groupId)
                    .catch { e -> 
                        _groupMembers.value = emptyList()
                        _loadingState.value = UiResult.Error(e.message ?: "獲取群成員失敗")
                    }
                    .collect { response ->
                        if (response.isSuccess) {
                            // 轉換成ShareTarget格式
                            val members = response.members?.map { member ->
                                ShareTarget(
                                    id = member.userId,
                                    name = member.userNickName ?: "",
                                    avatar = member.userHeadImg ?: "",
                                    isGroup = false,
                                    selected = false,
                                    remarkName = member.groupMemberName ?: "",
                                    joinTime = member.joinTimeMillis,
                                    enable = member.userId != CacheUtils.getUserId() // 非自己為普通成員
                                )
                            } ?: emptyList()
                            
                            // 設置群組成員列表
                            _groupMembers.value = members
                            // Every mapped member starts with selected false, so this resets
                            // selectedMembers to empty after each successful load.
                            updateSelectedMembers()
                            
                            // 重置加載狀態
                            _loadingState.value = UiResult.Success(Unit)
                        } else {
                            // A failed reply clears the list, and through the combine this also
                            // clears filteredMembers.
                            _groupMembers.value = emptyList()
                            _loadingState.value = UiResult.Error(response.msg ?: "獲取群成員失敗")
                        }
                    }
                
            } catch (e: Exception) {
                Timber.d(e, "Failed to load group members")
                
                _loadingState.value = UiResult.Error(e.message ?: "獲取群成員失敗")
            }
        }
    }
    
    /**
     * 過濾和排序成員
     */
    private suspend fun filterAndSortMembers(
        members: List<ShareTarget>,
        query: String,
        sortOption: MemberSortOption
    ): List<ShareTarget> {
        // 先應用搜索過濾
        val filtered = if (query.isEmpty()) {
            // An empty query keeps every member, including the current user's disabled entry.
            members
        } else {
            // Case-insensitive substring match against the nickname or, when one is set, the group
            // remark name; for example, the query "An" matches the name "Diana".
            val lowercaseQuery = query.lowercase()
            members.filter { member ->
                member.name.lowercase().contains(lowercaseQuery) || 
                (member.remarkName.isNotEmpty() && member.remarkName.lowercase().contains(lowercaseQuery))
            }
        }
        
        // 然後應用排序
        return when (sortOption) {
            // Matches each member id against the userID of one-to-one chat sessions and sorts by
            // last message time, with members without a session getting 0 and going to the end.
            // For example, timestamps 500, none and 900 sort as 900, 500, then the member with
            // none. firstOrNull takes only the first emission of the session flow each time this
            // runs.
            MemberSortOption.RECENTLY_CHAT -> {
                // 獲取最近聊天會話
                val recentSessions = messageSessionRepository.getRecentlyChatSingleChatRoom().firstOrNull()

                // 創建一個映射，用於快速查找最近聊天時間
                val recentChatMap = recentSessions?.associateBy { it.userID } ?: mapOf()

                // sortedByDescending is stable, so members with equal times keep their incoming
                // order.
                filtered.sortedByDescending { member ->
                    recentChatMap[member.id]?.lastMsgTimeStamp ?: 0L
                }
            }
            // The key is the remark name when it is set and differs from the nickname, otherwise
            // the nickname. Plain String ordering is case-sensitive, so "Zed" sorts before "bob".
            MemberSortOption.NAME -> {
                // 按名稱排序（字母順序）
                filtered.sortedBy { member ->
                    // 使用備註名稱或帳號名稱進行排序
                    if (member.remarkName.isNotEmpty() && member.remarkName != member.name) {
                        member.remarkName
                    } else {
                        member.name
                    }
                }
            }
            // Default option: the largest joinTime comes first.
            MemberSortOption.RECENTLY_ADDED -> {
                // 按入群時間排序（最近加入的在前）
                filtered.sortedByDescending { member ->
                    member.joinTime
                }
            }
        }
    }

    /**
     * 更新選中成員
     */
    private fun updateSelectedMembers() {
        // Keeps the order of the full member list, not the order in which members were toggled.
        val selectedMembers = _groupMembers.value.filter { it.selected }
        _selectedMembers.value = selectedMembers
    }

    /**
     * 創建群組通話
     */
    fun createGroupChat() {
        // Refuses to start while the call repository reports that it is busy, and surfaces the
        // refusal through loadingState.
        if(callRepository.isBusy()) {
            Timber.w("當前有通話進行中，無法發起新通話")
            _loadingState.value = UiResult.Error("當前有通話進行中，請稍後再試")
            return
        }

        // 重置錯誤狀態
        _loadingState.value = UiResult.Idle
        
        // Runs on the IO dispatcher; StateFlow values can be set from any thread.
        viewModelScope.launch(Dispatchers.IO) {
            // The ids come from the selection at the moment the request is made.
            networkRepository.getGroupAudioCallToken(groupId, getSelectedMemberIdsList())
                .catch {
                    _loadingState.value = UiResult.Error("create fail")
                }
                .collect {
                    if (it.isSuccess) {
                        // 更新成功狀態
                        _loadingState.value = UiResult.Success(Unit)
                        _groupCallToken.value = it.data
                        // A config is built only when data is present; a success with null data
                        // sets the token to null and leaves any earlier config unchanged.
                        it.data?.let { token -> _groupCallConfig.value = createCallConfig(token) }
                    } else {
                        // 更新錯誤狀態
                        _loadingState.value = UiResult.Error(it.msg ?: "create fail")
                    }
                }
        }
    }

    /**
     * 創建通話配置
     */
    private fun createCallConfig(token: GroupCallToken): CallConfig {
        
        // sessionId and groupId both take the token's group id, and invitedUserIds reads the
        // current selection again when the config is built.
        return CallConfig(
            callType = CallType.GROUP_VOICE,
            sessionId = token.groupId,
            groupId = token.groupId,
            targetName = token.groupName,
            targetAvatar = token.groupImg,
            token = token.agoraToken,
            channelName = token.channelName,
            expireTime = token.expireTs,
            localUid = 0,
            isIncoming = false,
            invitedUserIds = getSelectedMemberIdsList().map { it.toLong() }
        )
    }

    /**
     * 搜索成員
     */
    fun searchMembers(query: String) {
        // Triggers filtering again through the combine in init.
        _searchQuery.value = query
    }

    /**
     * 獲取選中成員ID列表
     */
    fun getSelectedMemberIdsList(): List<Int> {
        // Narrows each Long id to Int with toInt, which keeps only the low 32 bits;
        // createCallConfig widens the values back to Long.
        return _selectedMembers.value.map {
            it.id.toInt()
        }
    }

    /**
     * 切換成員選中狀態
     */
    fun toggleMemberSelection(target: ShareTarget, isSelected: Boolean) {

        viewModelScope.launch {
            while (true) {
                // The loop retries until compareAndSet succeeds, so a change made to the list
                // between the read and the write forces a recompute instead of being overwritten.
                // Only the entry whose id matches is copied; for example, toggling id 7 in a list
                // of ids 3, 7, 9 changes only the second entry.
                val currentList = _groupMembers.value

                // 使用 compareAndSet 更新列表，如果失败则重试
                if(_groupMembers.compareAndSet(
                        expect = currentList,
                        update = currentList.map {
                            if (it.id == target.id) it.copy(selected = isSelected) else it
                        }
                    )){
                    // 更新已选中的成员
                    updateSelectedMembers()
                    break
                }
            }
        }
    }


    /**
     * 設置排序選項
     */
    fun setSortOption(option: MemberSortOption) {
        // Skips the write when the option is unchanged; a StateFlow would not emit an equal value
        // again anyway.
        if (_sortOption.value != option) {
            _sortOption.value = option

        }
    }

}
