/*
 * Lets a user pick members from either their friend list or one group's member list, then runs an
 * action on the chosen ids: adding them to a tag, inviting them to the group, making them admins
 * or starting a group voice call. The navigation arguments in SavedStateHandle fix the source,
 * action, group, tag and pre-selected users once, at construction. Loaders write the full list
 * into _allMembers, and selection changes rewrite it. The init block combines that list with the
 * search, sort, selection and tag-limit flows into uiState. Each action reports its outcome as a
 * (success, message) pair on apiResponse, while limit overflows go to limitWarningEvent.
 */
package com.meldatra.ui.memberSelection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.entity.kotlin.GroupCallToken
import com.meldatra.core.entity.kotlin.RequestAddTagMembers
import com.meldatra.core.entity.kotlin.RequestTag
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.contacts.FriendSortOption
import com.meldatra.ui.utils.extension.defaultShareTargetComparator
import com.meldatra.ui.utils.extension.sortByName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 成員選擇共用 ViewModel，支援不同資料源
 */
class MemberSelectionViewModel(
    internal val networkRepository: NetworkRepository,
    private val friendRepository: FriendRepository,
    private val messageSessionRepository: MessageSessionRepository,
    private val callRepository: CallRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * These are the only dataSource values loadData handles. Any other string ends in an error
     * state without a request.
     */
    companion object {
        const val DATA_SOURCE_GROUP = "group"
        const val DATA_SOURCE_FRIENDS = "friends"
    }

    // 從導航參數中獲取動作類型
    private val action = savedStateHandle.get<MemberSelectionAction>("action") 
        ?: MemberSelectionAction.CUSTOM

    // 從導航參數中獲取資料源類型
    private val dataSource = savedStateHandle.get<String>("dataSource") 
        ?: DATA_SOURCE_FRIENDS

    // 獲取群組ID（當資料源為群組時使用）
    internal val groupId = savedStateHandle.get<Long>("groupId") ?: 0L
    
    // 獲取標籤ID（當動作為標籤新增時使用）
    private val tagId = savedStateHandle.get<Long>("tagId") ?: 0L

    // 獲取預選成員ID列表
    internal val preSelectedUserIds = savedStateHandle.get<LongArray>("preSelectedUserIds")?.toList()
        ?: emptyList()
    
    // UI 狀態
    data class UiState(
        val isLoading: Boolean = false,
        val allTargets: List<ShareTarget> = emptyList(),
        val filteredTargets: List<ShareTarget> = emptyList(),
        val selectedTargets: List<ShareTarget> = emptyList(),
        val searchQuery: String = "",
        val sortOption: FriendSortOption = FriendSortOption.RECENTLY_ADDED,
        val preSelectedUserIds: List<Long> = emptyList(),
        val error: String? = null,
        val action: MemberSelectionAction = MemberSelectionAction.CUSTOM,
        val tagMemberLimit: Int = 0, // 標籤成員上限
    )
    
    /**
     * Only preSelectedUserIds and action are seeded here. The lists and tagMemberLimit are filled
     * by the combine collector in init, and isLoading and error are filled by the loaders and
     * actions.
     */
    internal val _uiState = MutableStateFlow(
        UiState(
            preSelectedUserIds = preSelectedUserIds,
            action = action
        )
    )
    /**
     * Read-only view for the screen. Writes go through _uiState.update so concurrent coroutines
     * don't overwrite each other's fields.
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    
    // 內部狀態
    internal val _allMembers = MutableStateFlow<List<ShareTarget>>(emptyList())
    /**
     * Derived from _allMembers and only refreshed by updateSelectedMembers, so any code that
     * changes selection in _allMembers must call it afterwards.
     */
    internal val _selectedMembers = MutableStateFlow<List<ShareTarget>>(emptyList())
    /**
     * Changing the query or sort option re-runs filterAndSortMembers through the combine in init.
     */
    internal val _searchQuery = MutableStateFlow("")
    internal val _sortOption = MutableStateFlow(FriendSortOption.RECENTLY_ADDED)
    
    // API 回應事件
    internal val _apiResponse = MutableSharedFlow<Pair<Boolean, String>>()
    /**
     * Carries a success flag and a user-facing message. With no replay, an event emitted while
     * nothing is collecting is dropped.
     */
    val apiResponse: SharedFlow<Pair<Boolean, String>> = _apiResponse.asSharedFlow()
    
    // 群組語音通話配置
    internal val _groupCallConfig = MutableStateFlow<CallConfig?>(null)
    /**
     * Holds null until a group call config is published after a token request succeeds.
     */
    val groupCallConfig: StateFlow<CallConfig?> = _groupCallConfig.asStateFlow()

    // 限制警告事件
    internal val _limitWarningEvent = MutableSharedFlow<Int>()
    /**
     * Carries the limit passed to selectAll whenever not every unselected visible member fits in
     * the remaining slots.
     */
    val limitWarningEvent: SharedFlow<Int> = _limitWarningEvent.asSharedFlow()

    // 標籤成員上限
    internal val _tagMemberLimit = MutableStateFlow(0)
    
    /**
     * Three jobs start in order: the tag-limit load, the collector that derives uiState from the
     * five internal flows, and the load for the chosen data source.
     */
    init {
        loadTagMemberLimit()

        // 組合所有 Flow 並更新 UI 狀態
        viewModelScope.launch {
            // Combine emits whenever any of the five flows changes. Even a pure selection change
            // re-runs filtering and sorting, and with RECENTLY_CHAT it queries recent chats again.
            combine(
                _allMembers,
                _searchQuery,
                _sortOption,
                _selectedMembers,
                _tagMemberLimit
            ){ allMembers, searchQuery, sortOption,selectedMembers,tagMemberLimit ->
                val filteredMembers = filterAndSortMembers(allMembers, searchQuery, sortOption)
                // Combine needs one value per emission, so the four results that feed uiState are
                // bundled here.
                UiUpdateData(allMembers, filteredMembers, selectedMembers,tagMemberLimit)
            }.collect { updateData ->
                _uiState.update {
                    // A new member list clears isLoading. The error is cleared once the shown
                    // lists change, so one set by a loader survives emissions that change nothing
                    // on screen, such as the tag limit arriving. The first emission happens at
                    // once, with empty lists.
                    it.copy(
                        isLoading = it.isLoading && updateData.allMembers === it.allTargets,
                        allTargets = updateData. allMembers,
                        filteredTargets = updateData.filteredMembers,
                        selectedTargets = updateData.selectedMembers,
                        error = if (updateData.filteredMembers == it.filteredTargets &&
                            updateData.selectedMembers == it.selectedTargets) it.error else null,
                        tagMemberLimit = updateData.tagMemberLimit,
                    )
                }
            }
        }
        
        // 根據資料源類型載入成員列表
        loadData()
    }
    
    /**
     * UI 更新數據的資料類
     */
    data class UiUpdateData(
        val allMembers: List<ShareTarget>,
        val filteredMembers: List<ShareTarget>,
        val selectedMembers: List<ShareTarget>,
        val tagMemberLimit: Int
    )

    /**
     * 過濾和排序成員列表
     */
    internal suspend fun filterAndSortMembers(
        members: List<ShareTarget>,
        searchQuery: String,
        sortOption: FriendSortOption
    ): List<ShareTarget> {
        // 過濾
        val filteredList = if (searchQuery.isEmpty()) {
            // An empty query keeps the list as is. A query of only spaces is not empty and still
            // filters.
            members
        } else {
            // Matching is a case-insensitive substring test on name, or on remarkName when it is
            // set. For example, query "an" keeps a member named "Ann" or one whose remark is
            // "Dan".
            members.filter { member ->
                member.name.lowercase().contains(searchQuery.lowercase()) ||
                        (member.remarkName.isNotEmpty() && member.remarkName.lowercase().contains(searchQuery.lowercase()))
            }
        }
        
        // 排序
        return when (sortOption) {
            FriendSortOption.NAME -> {
                filteredList.sortByName()
            }

            FriendSortOption.RECENTLY_CHAT -> {
                // Only the first emission is used, as a snapshot. If the flow ends without
                // emitting, the map is empty and every member falls through to the default
                // comparator.
                val recentChatFlow = messageSessionRepository.getRecentlyChatSingleChatRoom()
                val recentChatCache =
                    recentChatFlow.firstOrNull()?.associateBy { it.userID } ?: emptyMap()
                // Recent chats are keyed by userID and looked up by ShareTarget.id. A missing
                // timestamp is null, and null compares lowest, so descending order puts it last.
                // For example, timestamps 300, none and 100 sort as 300, 100, none.
                filteredList.sortedWith(
                    compareByDescending<ShareTarget> { recentChatCache[it.id]?.lastMsgTimeStamp } then defaultShareTargetComparator()
                )
            }

            FriendSortOption.RECENTLY_ADDED -> {
                // Newest joinTime (when the friend was added) comes first, and ties fall back to
                // defaultShareTargetComparator.
                filteredList.sortedWith(
                    compareByDescending<ShareTarget> { it.joinTime } then defaultShareTargetComparator()
                )
            }
        }
    }
    
    /**
     * 根據資料源類型載入成員列表
     */
    private fun loadData() {
        // Only one loader runs per ViewModel, because dataSource never changes after construction.
        when (dataSource) {
            DATA_SOURCE_GROUP -> loadGroupMembers()
            DATA_SOURCE_FRIENDS -> loadFriends()
            else -> {
                _uiState.update { it.copy(isLoading = false, error = "不支援的資料來源") }
            }
        }
    }
    
    /**
     * 載入好友列表
     */
    private fun loadFriends() {
        // Loading is shown before the coroutine starts, and any earlier error is cleared.
        _uiState.update { it.copy(isLoading = true, error = null) }
        
        viewModelScope.launch {
            try {
                // The friend list is requested for the user id held in CacheUtils.
                val userId = CacheUtils.getUserId()
                val friendsFlow = friendRepository.getFriendList(userId)
                
                // first() takes a single snapshot, so later changes to the friend list don't reach
                // this screen. If the flow ends empty, first() throws and the catch below reports
                // it.
                friendsFlow.first().let { friends ->
                    val members = friends.map { friend ->
                        ShareTarget(
                            id = friend.friendId,
                            name = friend.nickName ?: "",
                            avatar = friend.headImg ?: "",
                            isGroup = false,
                            remarkName = friend.remarkName?:"",
                            selected = false,
                            isRecentChat = false,
                            joinTime = friend.createTimeMillis,
                            enable = !preSelectedUserIds.contains(friend.friendId)
                        )
                    }
                    
                    // Pre-selected friends get enable = false, so toggleSelection and selectAll
                    // skip them. The new list reference also makes the combine collector clear
                    // isLoading.
                    _allMembers.value = members
                    _uiState.update { it.copy(isLoading = false, error = null) }

                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to load friends")
                // The exception's own message is shown when it has one. The fixed text is used
                // only when it is null.
                val errorMessage = e.message ?: "獲取好友列表失敗"
                _uiState.update { 
                    it.copy(
                        isLoading = false, 
                        error = errorMessage 
                    ) 
                }
            }
        }
    }
    
    /**
     * 載入群組成員
     */
    private fun loadGroupMembers() {
        // 檢查 groupId 是否有效
        if (groupId <= 0) {
            // A missing groupId argument defaults to 0, so this check also stops screens opened
            // without one.
            _uiState.update { it.copy(isLoading = false, error = "無效的群組ID") }
            return
        }
        
        // Set before the request so the UI shows loading while the group info is fetched.
        _uiState.update { it.copy(isLoading = true, error = null) }
        
        viewModelScope.launch {
            try {
                // Every emission of this flow replaces the whole member list. .catch handles
                // failures upstream, and the outer try handles exceptions thrown inside collect.
                // GroupMembersCollector maps the members (pre-selected users and self not
                // selectable) and publishes them.
                networkRepository.getGroupInfo(groupId)
                    .catch { e -> LoadGroupMembersErrorHandler(this@MemberSelectionViewModel)(this, e) }
                    .collect(GroupMembersCollector(this@MemberSelectionViewModel))
            } catch (e: Exception) {
                // Reached for exceptions thrown while collecting. Upstream failures are routed to
                // the .catch handler instead.
                Timber.e(e, "Failed to load group members")
                val errorMessage = e.message ?: "獲取群成員失敗"
                _uiState.update { 
                    it.copy(
                        isLoading = false, 
                        error = errorMessage 
                    ) 
                }
            }
        }
    }
    
    /**
     * 從緩存中獲取標籤成員上限
     */
    private fun loadTagMemberLimit() {
        // Runs apart from the member load, so the limit can arrive before or after the list. The
        // combine passes it into uiState either way.
        viewModelScope.launch {
            try {
                // 首先檢查本地緩存中是否有版本號
                val cachedVersion = CacheUtils.getTagMemberLimit()
                // Only a positive cached value is used. Zero means no limit is known, and the
                // value stays 0 until the network or a fallback sets it.
                if (cachedVersion > 0) {
                    _tagMemberLimit.value = cachedVersion
                }
                
                // 後台請求最新的標籤列表
                networkRepository.getTags(RequestTag())
                    .catch { e ->
                        Timber.e(e, "Failed to refresh tag list")
                        // On a network failure, 500 is applied only if no positive limit is known
                        // yet, so a cached limit survives the failure.
                        if (_tagMemberLimit.value <= 0) {
                            _tagMemberLimit.value = 500
                            CacheUtils.setTagMemberLimit(500)
                        }
                    }
                    .collect { response ->
                        if (response.isSuccess()) {
                            // A failed response, or a successful one with no data or no limit,
                            // leaves the current value untouched.
                            response.data?.tagMemberLimit?.let { version ->
                                // 更新最新版本號
                                _tagMemberLimit.value = version
                                CacheUtils.setTagMemberLimit(version)
                            }
                        }
                    }
            } catch (e: Exception) {
                Timber.e(e, "Failed to load tag member limit")
                // 如果獲取失敗，使用默認值 500
                _tagMemberLimit.value = 500
                CacheUtils.setTagMemberLimit(500)
            }
        }
    }

    /**
     * 更新已選成員狀態
     */
    private fun updateSelectedMembers(){
        // The list keeps _allMembers order, not the filtered order. Members hidden by the current
        // search stay selected, and disabled entries are never included.
        val selected = _allMembers.value.filter { it.selected && it.enable }
        _selectedMembers.value = selected
    }

    /**
     * 將選中的用戶添加到標籤
     */
    fun addToTag(userIds: List<Long>) {
        // emit suspends, so even these early-exit events are sent from a coroutine.
        if (tagId <= 0) {
            viewModelScope.launch {
                _apiResponse.emit(Pair(false, "無效的標籤ID"))
            }
            return
        }
        
        // An empty id list is rejected before any request is built.
        if (userIds.isEmpty()) {
            viewModelScope.launch {
                _apiResponse.emit(Pair(false, "請選擇用戶"))
            }
            return
        }

        viewModelScope.launch {
            try {
                val requestAddTagMembers = RequestAddTagMembers(
                    tagId = tagId,
                    memberIds = userIds
                )
                
                // Each response produces one event. The server's msg is preferred, and a fixed
                // text is used only when msg is null.
                networkRepository.addTagMembers(requestAddTagMembers)
                    .catch { e ->
                        Timber.e(e, "Failed to add users to tag")
                        val message = "添加到標籤失敗"
                        _apiResponse.emit(Pair(false, message))
                    }
                    .collect { response ->
                        val success = response.isSuccess()
                        
                        // 發送 API 回應結果
                        _apiResponse.emit(Pair(success, response.msg ?: (if (success) "已成功添加到標籤" else "添加到標籤失敗")))
                    }
            } catch (e: Exception) {
                Timber.e(e, "Failed to add users to tag")
                val message = "添加到標籤失敗"
                _apiResponse.emit(Pair(false, message))
            }
        }
    }
    
    /**
     * 取得當前已選成員列表
     */
    fun getSelectedMembers(): List<ShareTarget> {
        // Returns the latest list written by updateSelectedMembers.
        return _selectedMembers.value
    }

    /**
     * 取得標籤成員上限
     */
    fun getTagMemberLimit(): Int {
        return _tagMemberLimit.value
    }

    
    /**
     * 檢查是否為群組
     */
    fun isGroup(): Boolean {
        // Decided only by the dataSource argument, not by the members that were loaded.
        return dataSource == DATA_SOURCE_GROUP
    }
    
    /**
     * 切換成員選中狀態
     */
    fun toggleSelection(target: ShareTarget) {
        // 不可選擇禁用的目標
        if (!target.enable) return

        // Every entry with the target's id flips, and the selected list is then derived again from
        // the updated members.
        viewModelScope.launch {
            _allMembers.update { currentList ->
                currentList.map {
                    if (it.id == target.id) it.copy(selected = !it.selected) else it
                }
            }
            updateSelectedMembers()
        }
    }

    /**
     * 全選所有成員
     */
    fun selectAll(limit: Int, currentSelectedCount: Int) {
        // Works on the search-filtered list in uiState, so only visible members are affected. The
        // caller supplies the limit and the current selected count, where a limit of 0 or less
        // means no limit.
        viewModelScope.launch {

            val filteredTargets = _uiState.value.filteredTargets
            val selectableTargets = filteredTargets.filter { it.enable }

            // 如果沒有可選目標，直接返回
            if (selectableTargets.isEmpty()) return@launch

            // 檢查是否已經全選所有可選目標
            val allSelected = selectableTargets.all { it.selected }

            // This branch clears the selection either when every visible selectable member is
            // already selected or when the caller's count has reached the limit. For example, with
            // limit 5 and count 5, a tap deselects the visible selected members instead of adding
            // more.
            if (allSelected || (limit > 0 && limit == currentSelectedCount)) {
                val selectedTargets = selectableTargets.filter { it.selected }

                val selectedTargetsIds = selectedTargets.map { it.id }.toSet()

                // Only the visible members are cleared, so selections hidden by the search remain.
                _allMembers.update { currentList ->
                    currentList.map { member ->
                        if (member.id in selectedTargetsIds && member.enable) member.copy(selected = false)
                        else member
                    }
                }

                updateSelectedMembers()

            } else {
                // 將所有未選中的可選目標設為選中
                val unselectedTargets = selectableTargets.filter { !it.selected }

                // 如果有上限限制，只選取可以添加的數量
                val remainingSlots = if (limit > 0) {
                    // 計算剩餘可添加的數量
                    Math.max(0, limit - currentSelectedCount)
                } else {
                    // 沒有上限限制，選取所有未選中的
                    unselectedTargets.size
                }

                // 超出上限時發送警告
                if (limit > 0 && unselectedTargets.size > remainingSlots) {
                    // For example, with limit 10, count 7 and 5 unselected visible members,
                    // remainingSlots is 3. The warning carries 10, and the first 3 members in
                    // display order still get selected.
                    _limitWarningEvent.emit(
                        limit
                    )
                }

                // This is reached when the count is above the limit, because max clamps the slots
                // to 0. A count exactly at the limit takes the deselect branch above.
                if (remainingSlots <= 0) {
                    // 沒有剩餘名額時只更新已選狀態
                    updateSelectedMembers()
                    return@launch
                }

                // 取剩餘名額的成員
                val selectedTargets = unselectedTargets.take(remainingSlots)
                // take keeps the filtered order, so the members selected are the ones highest in
                // the current sort.
                val selectedTargetsIds = selectedTargets.map { it.id }.toSet()

                // Matching by id plus enable keeps disabled pre-selected members unselected even
                // if one shares an id.
                _allMembers.update { currentList ->
                    currentList.map { member ->
                        if (member.id in selectedTargetsIds && member.enable) member.copy(selected = true)
                        else member
                    }
                }

                updateSelectedMembers()
            }
        }
    }
    
    /**
     * 設置搜索查詢
     */
    fun setSearchQuery(query: String) {
        // Each change re-runs filtering through the combine collector.
        _searchQuery.value = query
    }
    
    /**
     * 設置排序選項
     */
    fun setSortOption(option: FriendSortOption) {
        // StateFlow also ignores an equal value, so this check only skips the assignment.
        if (_sortOption.value == option) return
        _sortOption.value = option
    }
    
    /**
     * 檢查是否已全選所有可選成員
     * 用於UI顯示全選按鈕狀態
     */
    fun isAllSelected(): Boolean {
        // Uses the same test as selectAll's allSelected, so a button driven by this value matches
        // the branch selectAll takes, except for the limit-reached case.
        val filteredTargets = _uiState.value.filteredTargets

        // 過濾出可選目標
        val selectableTargets = filteredTargets.filter { it.enable }

        // 如果沒有可選目標，返回 false
        if (selectableTargets.isEmpty()) return false

        // 檢查是否所有可選目標都已選中
        return selectableTargets.all { it.selected }
    }

    /**
     * Sends the ids through checkGroup for the stored group and reports the outcome on
     * apiResponse. Success always uses the fixed text, while failure prefers the server's msg.
     */
    fun inviteToGroup(userIds: List<Long>) {

        if (groupId <= 0) {
            viewModelScope.launch {
                _apiResponse.emit(Pair(false, "無效的群組ID"))
            }
            return
        }

        viewModelScope.launch {
            try {
                networkRepository.checkGroup(this@MemberSelectionViewModel.groupId, userIds)
                    .catch { e ->
                        Timber.e(e, "邀請加入群組失敗")
                        _apiResponse.emit(Pair(false, "邀請失敗"))
                    }
                    .collect { response ->
                        if (response.isSuccess()) {
                            _apiResponse.emit(Pair(true, "邀請已發送"))
                        } else {
                            _apiResponse.emit(Pair(false, response.msg ?: "邀請失敗"))
                        }
                    }
            } catch (e: Exception) {
                Timber.e(e, "Failed to invite users to group")
                _apiResponse.emit(Pair(false, "邀請失敗"))
            }
        }
    }

    /**
     * Unlike the other actions, this one sets isLoading inside the coroutine, and each exit path
     * clears it before emitting the result.
     */
    fun setAsAdmin(userIds: List<Long>) {
        if (groupId <= 0) {
            viewModelScope.launch {
                _apiResponse.emit(Pair(false, "無效的群組ID"))
            }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // flowOn moves the upstream request onto the IO dispatcher. The catch and collect
                // below it still run in viewModelScope's context.
                networkRepository.setAdmin(this@MemberSelectionViewModel.groupId, userIds)
                    .flowOn(Dispatchers.IO)
                    .catch { emit ->
                        _uiState.update { it.copy(isLoading = false) }
                        Timber.e(emit, "設置群管理員失敗")
                        _apiResponse.emit(Pair(false, "設置失敗"))
                    }
                    .collect { response ->
                        _uiState.update { it.copy(isLoading = false) }
                        if (response.isSuccess()) {
                            _apiResponse.emit(Pair(true, "設置成功"))
                        } else {
                            _apiResponse.emit(Pair(false, response.msg ?: "設置失敗"))
                        }
                    }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false) }
                Timber.e(e, "Failed to set group admin")
                _apiResponse.emit(Pair(false, "設置失敗"))
            }
        }
    }

    /**
     * 初始化群組語音通話
     */
    fun initiateGroupVoiceCall(selectedMemberIds: List<Long>) {
        // 檢查groupId是否有效
        if (groupId <= 0) {
            // The group is checked first, then the busy state, and both exit without setting
            // isLoading.
            viewModelScope.launch {
                _apiResponse.emit(Pair(false, "無效的群組ID"))
            }
            return
        }
        
        // 檢查是否已有通話正在進行
        if (callRepository.isBusy()) {
            Timber.w("當前有通話進行中，無法發起新通話")
            viewModelScope.launch {
                _apiResponse.emit(Pair(false, "當前有通話進行中，請稍後再試"))
            }
            return
        }
        
        // Loading is set and old errors are cleared before the token request is launched.
        _uiState.update { it.copy(isLoading = true, error = null) }
        
        viewModelScope.launch {
            try {

                // The request takes Int ids, so each Long id is narrowed with toInt().
                networkRepository.getGroupAudioCallToken(
                    this@MemberSelectionViewModel.groupId,
                    selectedMemberIds.map { it.toInt() }
                )
                // Success only publishes the call config; the screen leaves once the call starts
                // (a success event as well would leave it twice).
                .catch { e -> GroupVoiceCallErrorHandler(this@MemberSelectionViewModel)(this, e) }
                .collect(GroupVoiceCallTokenCollector(this@MemberSelectionViewModel, selectedMemberIds))
            } catch (e: Exception) {
                Timber.e(e, "Failed to initiate group voice call")
                val errorMessage = e.message ?: "發起通話失敗"
                _uiState.update { 
                    it.copy(
                        isLoading = false,
                        error = errorMessage
                    ) 
                }
                // Besides setting the error in uiState, this path also sends a failure event.
                _apiResponse.emit(Pair(false, "發起通話失敗"))
            }
        }
    }
    
    /**
     * 根據群組Token數據創建通話配置
     */
    internal fun createCallConfig(tokenData: GroupCallToken,selectedMemberIds: List<Long>): CallConfig {
        // The group id fills both sessionId and groupId, and invitedUserIds keeps the original
        // Long ids rather than the narrowed ones sent in the token request.
        return CallConfig(
            callType = CallType.GROUP_VOICE,
            sessionId = tokenData.groupId,
            groupId = tokenData.groupId,
            token = tokenData.agoraToken,
            channelName = tokenData.channelName,
            expireTime = tokenData.expireTs,
            targetName = tokenData.groupName,
            targetAvatar = tokenData.groupImg,
            invitedUserIds = selectedMemberIds
        )
    }
}
