/*
 * Backs the friends screen with a sorted, searchable friend list, a grouped list of friend
 * applications and their unread count. The friend list combines the repository's friends with the
 * sort option and the search query, and recomputes whenever any of the three changes. The
 * application list is fetched from the network each time `refreshTrigger` gets a new timestamp.
 * Accepting or rejecting an application updates the cache and then sets that timestamp, so the
 * grouped list reloads. Failures from accept and reject go out once through `errorMsg`; failures
 * while loading applications become an `Error` state.
 */
package com.meldatra.ui.contacts

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.meldatra.core.database.entity.FriendEntity
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.FriendApplication
import com.meldatra.core.entity.kotlin.FriendApplicationHeaderType
import com.meldatra.core.entity.kotlin.FriendItem
import com.meldatra.core.entity.kotlin.RequestFriendApplication
import com.meldatra.core.entity.kotlin.ResponseFriendApplications
import com.meldatra.core.repository.FriendApplicationCacheRepository
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.base.asUiStateWithCodeCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.*
import timber.log.Timber

class FriendViewModel(
    private val networkRepository: NetworkRepository,
    private val friendRepository: FriendRepository,
    private val friendApplicationCacheRepository: FriendApplicationCacheRepository,
    private val messageSessionRepository: MessageSessionRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    sealed class UiState {
        object LoadingState : UiState()

        data class Error(val message: String) : UiState()

        data class Success(val sections: List<ListItem>) : UiState()
    }

    sealed class ListItem {
        data class Header(val title: FriendApplicationHeaderType) : ListItem()

        data class Item(val app: FriendApplication) : ListItem()
    }

    enum class FriendSortOption {
        NAME,
        RECENTLY_CHAT,
        RECENTLY_ADDED
    }

    private val currentUserId = CacheUtils.getUserId()

    /**
     * Only the change of value matters. Writing a new timestamp makes the `transformLatest` below
     * start a new request.
     */
    private val refreshTrigger = MutableStateFlow(System.currentTimeMillis())

    /**
     * With no replay, messages emitted while nothing is collecting are dropped.
     */
    private val _errorMsg = MutableSharedFlow<String>()

    val errorMsg: SharedFlow<String> = _errorMsg.asSharedFlow()

    private val _selectedFriendId = MutableStateFlow<Long?>(null)

    val selectedFriendId: StateFlow<Long?> get() = _selectedFriendId

    private val _searchQuery = MutableStateFlow("")

    val searchQuery: StateFlow<String> = _searchQuery

    private val _sortOption = MutableStateFlow(FriendSortOption.RECENTLY_ADDED)

    val sortOption: StateFlow<FriendSortOption> = _sortOption

    /**
     * Stays active for 5 seconds after the last collector leaves, so short gaps such as a
     * configuration change do not restart the upstream. Until it has been collected, `value` is
     * the empty list.
     */
    val friendList: StateFlow<List<FriendEntity>> =
            combine(friendRepository.getFriendList(currentUserId), _sortOption, _searchQuery) { friends,
                        option,
                        query ->
                        val sortedFriends = sortFriends(friends, option)
                        if (query.isBlank()) {
                                sortedFriends
                        } else {
                                // The query is already trimmed by `setSearchQuery`. Matching is a
                                // case-insensitive substring test on `displayName`, so "an"
                                // matches "Dan".
                                val lower = query.lowercase()
                                sortedFriends.filter {
                                        it.displayName.lowercase().contains(lower)
                                }
                        }
                    }
                    .stateIn(
                            viewModelScope,
                            SharingStarted.WhileSubscribed(5000),
                            emptyList()
                    )

    /**
     * `transformLatest` cancels an in-flight request when a newer trigger arrives.
     * `WhileSubscribed()` stops at once when unsubscribed; the next subscriber gets the current
     * trigger again, so every resubscription fetches anew.
     */
    val friendApplicationUiState: StateFlow<UiState> =
            refreshTrigger
                    .transformLatest {
                        emitAll(
                                networkRepository
                                        .getFriendApplicationNumbers(BaseRequest())
                                        .map { toUiState(it) }
                                        .catch { e ->
                                            emit(
                                                    UiState.Error(
                                                            e.message ?: "錯誤"
                                                    )
                                            )
                                        }
                                        .flowOn(ioDispatcher)
                        )
                    }
                    .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState.LoadingState)

    /**
     * Gives the primary sort rank for the first character of `sortChar`. The checks run in order
     * and the first match wins, so a lower number sorts earlier. For example, "B" gives 1, "7"
     * gives 3, "#" gives 4, and null or "" gives 5.
     */
    fun charType(sortChar: String?): Int {
        if (sortChar.isNullOrEmpty()) return 5

        val c = sortChar[0]
        return when {
            c.isLetter() -> 1

            c.toString().matches("[\u4e00-\u9fa5]".toRegex()) -> 2

            c.isDigit() -> 3

            else -> 4
        }
    }

    suspend fun markAllAsRead() {
        withContext(ioDispatcher) {
            friendApplicationCacheRepository.markAllPendingAsRead()
            Timber.d("All pending friend applications marked as read")
        }
    }

    private suspend fun sortFriends(
            friends: List<FriendEntity>,
            sortOption: FriendSortOption
    ): List<FriendEntity> {
        return when (sortOption) {
            FriendSortOption.NAME -> {
                friends.sortedWith(
                        compareBy<FriendEntity> { charType(it.sortChar) }
                                .thenBy { it.sortChar }
                                .thenBy { it.displayName }
                )
            }
            FriendSortOption.RECENTLY_CHAT -> {
                // Takes only the first emission of the recent single-chat sessions, so this sort
                // is a snapshot. It re-sorts only when friends, option or query change.
                val sessions =
                        messageSessionRepository.getRecentlyChatSingleChatRoom().firstOrNull()
                                ?: emptyList()
                val sessionMap = sessions.associateBy { it.userID }
                friends.sortedWith(
                        compareByDescending<FriendEntity> {
                                    // Friends with no session count as timestamp 0 and sink below
                                    // everyone who has chatted. Ties fall back to character rank,
                                    // then name.
                                    sessionMap[it.friendId]?.lastMsgTimeStamp
                                            ?: 0L
                                }
                                .thenBy { charType(it.sortChar) }
                                .thenBy { it.displayName }
                )
            }
            FriendSortOption.RECENTLY_ADDED -> {
                // Newest first by creation time.
                friends.sortedByDescending { it.createTimeMillis }
            }
        }
    }

    /**
     * Status 1 marks the application as accepted. Accepting also passes `true` to `getFriendList`.
     */
    suspend fun accept(application: RequestFriendApplication) {
        withContext(ioDispatcher) {
            networkRepository
                    .acceptApplication(application)
                    .asUiStateWithCodeCheck()
                    .collect { handleAction(it, application, 1, true) }
        }
    }

    /**
     * Status 2 marks the application as rejected. The friend list is left alone.
     */
    suspend fun reject(application: RequestFriendApplication) {
        withContext(ioDispatcher) {
            networkRepository
                    .rejectApplication(application)
                    .asUiStateWithCodeCheck()
                    .collect { handleAction(it, application, 2, false) }
        }
    }

    private suspend fun handleAction(
            result: UiResult<*>,
            application: RequestFriendApplication,
            status: Int,
            refreshFriends: Boolean
    ) {
        // The cache update, mark-as-read and reload happen only on success. An error just emits
        // its message.
        if (result is UiResult.Success) {
            if (refreshFriends) {
                // The result of this call is not used here.
                friendRepository.getFriendList(CacheUtils.getUserId(), true)
            }
            // 當好友申請被處理（接受/拒絕）時，更新該申請的狀態
            friendApplicationCacheRepository.updateStatus(application.id, status)
            friendApplicationCacheRepository.markAsRead(application.id)
            refreshFriendApplications()
        }

        if (result is UiResult.Error) {
            _errorMsg.emit(result.message)
        }
    }

    /**
     * Turns the network response into a UI state. A code other than 0 becomes `Error`, with a
     * fallback text when `msg` is null.
     */
    private suspend fun toUiState(applications: ResponseFriendApplications): UiState {
        if (applications.code != 0) {
            return UiState.Error(applications.msg ?: "未知錯誤")
        } else {
            val list = applications.data ?: emptyList()
            // Loading the list successfully clears the unread state of every pending application
            // in the cache.
            markAllAsRead()

            // 根據 status 字段分組
            val pendingApps = list.filter { it.status == 0 }
            val nonPendingApps = list.filter { it.status != 0 }

            // Groups by status, with 0 meaning pending. For statuses [0, 1, 0, 2] the result is
            // [PENDING header, item, item, RECENT header, item, item]. A group's header appears
            // only if that group has items, so an empty list yields `Success` with no items.
            return buildList {
                        // 待處理分組
                        if (pendingApps.isNotEmpty()) {
                            add(ListItem.Header(FriendApplicationHeaderType.PENDING))
                            addAll(pendingApps.map { ListItem.Item(it) })
                        }

                        // 最近分組（包含所有已處理的申請）
                        if (nonPendingApps.isNotEmpty()) {
                            add(ListItem.Header(FriendApplicationHeaderType.RECENT))
                            addAll(nonPendingApps.map { ListItem.Item(it) })
                        }
                    }
                    .let { items -> UiState.Success(items) }
        }
    }

    /**
     * Reads current snapshot values, so it returns null when the list has not been collected yet,
     * when nothing is selected, or when the selected id is not in the filtered list. A missing
     * `headImg` becomes "".
     */
    fun getSelectedFriendItem(): FriendItem? {
        val currentFriendList = friendList.value
        val currentSelectedId = selectedFriendId.value
        return if (currentFriendList.isNotEmpty() && currentSelectedId != null) {
            currentFriendList.find { it.friendId == currentSelectedId }?.let { friend ->
                FriendItem(
                        friend.friendId,
                        friend.displayName,
                        friend.headImg ?: "",
                        friend.vChatId,
                        friend.chatSessionId.toString(),
                        "",
                        true
                )
            }
        } else null
    }

    /**
     * Refreshes the cache before the first count arrives. Refresh errors are logged and swallowed
     * so observing still proceeds.
     */
    fun getUnreadCount(): Flow<Int> =
            friendApplicationCacheRepository
                    .observeUnreadCount()
                    .onStart {
                        // 每次開始觀察未讀數時都刷新緩存
                        try {
                            friendApplicationCacheRepository.refresh()
                            Timber.d("Friend application cache refreshed on getUnreadCount() start")
                        } catch (e: Exception) {
                            Timber.e(e, "Error refreshing friend application cache on getUnreadCount() start")
                        }
                    }

    /**
     * Unlike `getUnreadCount`, this does not refresh the cache first.
     */
    fun getUnreadCountLiveData(): LiveData<Int> =
            friendApplicationCacheRepository.observeUnreadCount().asLiveData()

    fun refreshFriendApplications() {
        refreshTrigger.value = System.currentTimeMillis()
    }

    fun selectFriend(friendId: Long) {
        _selectedFriendId.value = friendId
    }

    fun setSearchQuery(query: String) {
        // Trimmed so that a query of only spaces counts as blank and shows the full list.
        _searchQuery.value = query.trim()
    }

    fun setSortOption(option: FriendSortOption) {
        _sortOption.value = option
    }
}
