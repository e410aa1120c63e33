/*
 * Loads a list of ShareTarget entries, from either a group's members or the current user's friends
 * as chosen by saved-state arguments, and lets a selection dialog search, sort and toggle them.
 * Loaded entries live in _allMembers, and selection is kept as each entry's selected flag there.
 * One collector combines that list with the query and sort option into _filteredMembers. A second
 * collector folds six flows into one DialogUiState. After each load or toggle,
 * updateSelectedMembers copies the enabled selected entries into _selectedMembers, and
 * pre-selected ids are loaded disabled so toggles on them are ignored.
 */
package com.meldatra.ui.common.memberSelection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.TimestampParser
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.contacts.FriendSortOption
import com.meldatra.ui.utils.extension.shareTargetComparator
import com.meldatra.ui.utils.extension.sortedByName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

/**
 * 成員選擇對話框視圖模型
 */
class MemberSelectionViewModel(
    private val networkRepository: NetworkRepository,
    private val friendRepository: FriendRepository,
    private val messageSessionRepository: MessageSessionRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Keys for reading arguments from SavedStateHandle; the two DATA_SOURCE values pick the loader
     * in loadMembers.
     */
    companion object {
        const val EXTRA_DATA_SOURCE = "extra_data_source"
        const val EXTRA_GROUP_ID = "extra_group_id"
        const val EXTRA_PRE_SELECTED_USER_IDS = "extra_pre_selected_user_ids"
        const val DATA_SOURCE_GROUP = "group"
        const val DATA_SOURCE_FRIENDS = "friends"
    }

    // ViewModel 實例資料，從 SavedStateHandle 獲取
    private val dataSource: String = savedStateHandle[EXTRA_DATA_SOURCE] ?: DATA_SOURCE_GROUP
    /**
     * Defaults to 0 when the key is absent, a value that loadGroupMembers rejects as invalid.
     */
    private val groupId: Long = savedStateHandle[EXTRA_GROUP_ID] ?: 0L
    /**
     * Kept in saved state as a LongArray; any id listed here is loaded with enable set to false.
     */
    private val preSelectedUserIds: List<Long> = savedStateHandle.get<LongArray>(EXTRA_PRE_SELECTED_USER_IDS)?.toList() ?: emptyList()

    // 私有可變狀態流
    private val _allMembers = MutableStateFlow<List<ShareTarget>>(emptyList())
    /**
     * Only updateSelectedMembers writes this, rebuilding it from _allMembers.
     */
    private val _selectedMembers = MutableStateFlow<List<ShareTarget>>(emptyList())

    private val _searchQuery = MutableStateFlow("")
    private val _sortOption = MutableStateFlow(FriendSortOption.RECENTLY_ADDED)
    /**
     * Idle doubles as "loading": both loaders set it before launching, and uiState maps Idle to
     * isLoading = true.
     */
    private val _loadingState = MutableStateFlow<UiResult<*>>(UiResult.Idle)
    /**
     * Written only by the first collector in init.
     */
    private val _filteredMembers = MutableStateFlow<List<ShareTarget>>(emptyList())
    private val _uiState = MutableStateFlow(DialogUiState())

    // 公開只讀狀態流
    val filteredMembers: StateFlow<List<ShareTarget>> = _filteredMembers
    val loadingState: StateFlow<UiResult<*>> = _loadingState
    val sortOption: StateFlow<FriendSortOption> = _sortOption
    val uiState: StateFlow<DialogUiState> = _uiState.asStateFlow()
    val selectedMembers: StateFlow<List<ShareTarget>> = _selectedMembers

    init {
        // 組合搜尋和排序來派生 filteredTargets
        viewModelScope.launch {
            // All sources are StateFlows, so this emits at once and again whenever any of them
            // changes; with RECENTLY_CHAT each emission also suspends on a repository query.
            combine<List<ShareTarget>, String, FriendSortOption, List<ShareTarget>>(
                _allMembers,
                _searchQuery,
                _sortOption
            ) { members: List<ShareTarget>, query: String, sort: FriendSortOption ->
                filterAndSortMembers(members, query, sort)
            }
                .collect { _filteredMembers.value = it }
        }


        // 組合所有狀態流為 DialogUiState
        viewModelScope.launch {
            // The six-flow combine passes an untyped array, so the casts below rely on this
            // argument order.
            combine(
                _loadingState,
                _allMembers,
                _filteredMembers,
                _selectedMembers,
                _searchQuery,
                _sortOption
            ) { arr ->
                val loadingState = arr[0] as UiResult<*>
                // isLoading is true only for Idle; error carries a message only for Error.
                DialogUiState(
                    isLoading = loadingState is UiResult.Idle,
                    allTargets = arr[1] as List<ShareTarget>,
                    filteredTargets = arr[2] as List<ShareTarget>,
                    selectedTargets = arr[3] as List<ShareTarget>,
                    searchQuery = arr[4] as String,
                    sortOption = arr[5] as FriendSortOption,
                    preSelectedUserIds = preSelectedUserIds,
                    error = if (loadingState is UiResult.Error) loadingState.message else null
                )
            }.collect {
                // The filtered list comes from the other coroutine, so a new query can briefly
                // appear here beside the previous filtered list.
                _uiState.value = it
            }
        }

        // 初始載入數據
        loadMembers()
    }

    /**
     * 過濾和排序成員
     */
    private suspend fun filterAndSortMembers(
        members: List<ShareTarget>,
        query: String,
        sortOption: FriendSortOption
    ): List<ShareTarget> {
        // 先過濾
        val filtered = if (query.isEmpty()) {
            // Only a truly empty query skips filtering; a query of spaces still filters on names
            // containing spaces.
            members
        } else {
            // Case-insensitive substring match on name or remark name, e.g. query "Ann" matches
            // name "joANNa".
            members.filter { member ->
                member.name.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                        (member.remarkName.isNotEmpty() && member.remarkName.lowercase(Locale.ROOT).contains(
                            query.lowercase(Locale.ROOT)
                        ))
            }
        }

        // 再排序
        return when (sortOption) {
            FriendSortOption.NAME -> filtered.sortedByName()
            FriendSortOption.RECENTLY_CHAT -> {
                // Reads only the first emission each time; a null result becomes empty, so every
                // time is 0 and ordering falls to shareTargetComparator.
                val recentSessions = messageSessionRepository.getRecentlyChatSingleChatRoom().firstOrNull() ?: emptyList()
                // For a duplicated userID, associateBy keeps the last session.
                val sessionMap = recentSessions.associateBy { it.userID } // Create a lookup map
                filtered.sortedWith(
                        Comparator<ShareTarget> { m1, m2 ->
                            val t2 = sessionMap[m2.id]?.lastMsgTimeStamp ?: 0L
                            // Members with no session count as 0. With t1 = 500 and t2 = 900,
                            // compareValues(900, 500) is positive, so m2 sorts first: newest chat
                            // first, with ties broken by shareTargetComparator.
                            val t1 = sessionMap[m1.id]?.lastMsgTimeStamp ?: 0L
                            compareValues(t2, t1) // Compare t2 vs t1 for descending
                        }.then(
                        shareTargetComparator() // Use the common comparator extension
                    )
                )
            }

            FriendSortOption.RECENTLY_ADDED -> {
                filtered.sortedWith(
                        Comparator<ShareTarget> { m1, m2 ->
                            val t2 = m2.joinTime
                            // Latest joinTime first, which is createTimeMillis for friends and the
                            // parsed join time for group members.
                            val t1 = m1.joinTime
                            compareValues(t2, t1) // Compare t2 vs t1 for descending
                        }.then(
                        shareTargetComparator() // Use the common comparator extension
                    )
                )
            }
        }
    }

    /**
     * 設置排序選項
     */
    fun setSortOption(option: FriendSortOption) {
        // StateFlow already drops equal values, so this early return changes no emissions.
        if (_sortOption.value == option) return
        _sortOption.value = option
    }

    /**
     * 搜尋關鍵字過濾
     */
    fun searchMembers(query: String) {
        // Each new string re-runs filtering through the combine in init.
        _searchQuery.value = query
    }

    /**
     * 切換成員選擇狀態
     */
    fun toggleMemberSelection(target: ShareTarget, isSelected: Boolean) {
        // Disabled entries, i.e. pre-selected users and, for groups, the current user, cannot be
        // toggled.
        if (!target.enable) return

        // 原子性更新 StateFlow - 取得當前最新狀態進行更新
        viewModelScope.launch {
            // update retries on the latest list, so concurrent toggles do not overwrite each
            // other; every entry with a matching id changes.
            _allMembers.update { oldList ->
                oldList.map { item ->
                    if (item.id == target.id) item.copy(selected = isSelected) else item
                }
            }
            // Must run after the update; since both happen in a launched coroutine,
            // selectedMembers has not changed yet when this method returns.
            updateSelectedMembers()
        }
    }

    /**
     * 切換指定目標的選擇狀態
     */
    fun toggleSelection(target: ShareTarget) {
        // Reads the flag from _allMembers instead of the passed target, which may be an outdated
        // copy from the filtered list. An unknown id toggles to true, but the map then changes
        // nothing.
        val currentTarget = _allMembers.value.find { it.id == target.id }
        val newSelectedState = !(currentTarget?.selected ?: false)
        toggleMemberSelection(target, newSelectedState)
    }

    /**
     * 獲取目前已選擇的成員列表
     */
    fun getSelectedMembersList(): List<ShareTarget> {
        // Reads _allMembers directly, so it reflects a toggle before updateSelectedMembers has
        // run.
        return _allMembers.value.filter { it.selected && it.enable }
    }

    /**
     * 更新 selectedMembers StateFlow 以符合 all targets
     */
    private fun updateSelectedMembers() {
        val currentSelected = _allMembers.value.filter { it.selected && it.enable }
        _selectedMembers.value = currentSelected
    }

    /**
     * Gets the ids of all members that are marked as 'selected'
     */
    fun getAllSelectedMemberIds(): List<Long> {
        // Reads _selectedMembers, so it can lag a toggle whose coroutine has not run yet.
        return _selectedMembers.value.map { it.id }
    }

    /**
     * Gets only the members that were newly selected in this session (for result)
     */
    fun getNewlySelectedMembers(): List<ShareTarget> {
        // Pre-selected users are disabled and so are already excluded by getSelectedMembersList.
        return getSelectedMembersList()
    }

    /**
     * 加載數據（根據數據源類型）
     */
    fun loadMembers() {
        // An unknown source sets Error without loading, so uiState reports not loading.
        when (dataSource) {
            DATA_SOURCE_GROUP -> loadGroupMembers()
            DATA_SOURCE_FRIENDS -> loadFriendsList()
            else -> _loadingState.value = UiResult.Error("不支援的資料來源")
        }
    }

    /**
     * 加載好友列表數據
     */
    private fun loadFriendsList() {
        // Marks loading before the coroutine starts, so uiState shows it at once.
        _loadingState.value = UiResult.Idle
        viewModelScope.launch {
            try {
                // Friends are fetched for the user id held by CacheUtils.
                val contacts = friendRepository.getFriendList(CacheUtils.getUserId())

                // first() takes one snapshot, so later friend-list changes are not picked up. An
                // empty flow throws and lands in the catch below.
                val targets = contacts.first().map { source ->
                    // Determine if this friend should be enabled based on preSelectedUserIds
                    // If they ARE in preSelectedUserIds, they should be disabled (enable = false).
                    // If they are NOT in preSelectedUserIds, they should remain enabled (enable = true).

                    val isSelected = false // Start as not selected in the list itself


                    // Null display fields become empty strings; only pre-selected friends are
                    // disabled.
                    ShareTarget(
                        id = source.friendId,
                        name = source.displayName ?: "",
                        avatar = source.headImg ?: "",
                        isGroup = false,
                        remarkName = source.remarkName ?: "",
                        selected = isSelected,
                        joinTime = source.createTimeMillis,
                        enable = !preSelectedUserIds.contains(source.friendId)
                    )
                }

                // The list is set before Success, so loading ends with members already present.
                _allMembers.value = targets
                updateSelectedMembers()
                _loadingState.value = UiResult.Success(Unit)
            } catch (e: Exception) {
                // On failure the list is cleared and the message, or a fallback, is shown as an
                // error.
                Timber.d(e, "Failed to load friends list")
                _allMembers.value = emptyList()
                _loadingState.value = UiResult.Error(e.message ?: "獲取好友列表失敗")
            }
        }
    }

    /**
     * 加載群組成員數據
     */
    private fun loadGroupMembers() {
        // Zero, negative, or the default for a missing key fails immediately with no network call.
        if (groupId <= 0) {
            _loadingState.value = UiResult.Error("無效的群組ID")
            return
        }

        _loadingState.value = UiResult.Idle
        viewModelScope.launch {
            try {
                // Every successful emission replaces the whole list, which resets all selection
                // flags.
                networkRepository.getGroupInfo(groupId)
                    .catch { error ->
                        _allMembers.value = emptyList()
                        _loadingState.value = UiResult.Error(error.message ?: "獲取群成員失敗")
                    }
                    .collect { response ->
                        if (response.isSuccess) {
                            // A successful response with null members gives an empty list but
                            // still reports Success.
                            val targets = response.members?.map { member ->
                                val isSelected = false // Start as not selected
                                // Determine if this member should be enabled based on preSelectedUserIds and if they're the current user

                                ShareTarget(
                                    id = member.userId,
                                    name = member.userNickName ?: "",
                                    avatar = member.userHeadImg ?: "",
                                    isGroup = false,
                                    remarkName = member.groupMemberName ?: "",
                                    selected = isSelected,
                                    joinTime = TimestampParser.parseTimestamp(member.joinTime),
                                    enable = !preSelectedUserIds.contains(member.userId) && member.userId != CacheUtils.getUserId()
                                )
                            } ?: emptyList()

                            // All entries start unselected, so the refresh below empties
                            // selectedMembers.
                            _allMembers.value = targets
                            updateSelectedMembers()
                            _loadingState.value = UiResult.Success(Unit)
                        } else {
                            _allMembers.value = emptyList()
                            _loadingState.value = UiResult.Error(response.msg ?: "獲取群成員失敗")
                        }
                    }
            } catch (e: Exception) {
                // Catches exceptions thrown from the collect body, since upstream errors go to the
                // catch operator. Unlike that path, this one keeps the current list.
                Timber.d(e, "Failed to load group members")
                _loadingState.value = UiResult.Error(e.message ?: "獲取群成員失敗")
            }
        }
    }

    private fun handlePreSelectedMembers() {
    }

    /**
     * 對話框 UI 狀態
     */
    data class DialogUiState(
        val isLoading: Boolean = false,
        val allTargets: List<ShareTarget> = emptyList(),
        val filteredTargets: List<ShareTarget> = emptyList(),
        val selectedTargets: List<ShareTarget> = emptyList(),
        val searchQuery: String = "",
        val sortOption: FriendSortOption = FriendSortOption.RECENTLY_ADDED,
        val preSelectedUserIds: List<Long> = emptyList(),
        val error: String? = null
    )

    /**
     * True also when no data source was passed, because dataSource defaults to the group value.
     */
    fun isGroup(): Boolean {
        return dataSource == DATA_SOURCE_GROUP
    }
}
