/*
 * Builds the contacts screen state from friends in the repository and the user's groups from the
 * network. Friends pass through the current sort option into friendList, which is merged with the
 * group list and the sort option into contactItems, the flat list the UI renders. reloadData runs
 * a friend refresh and a group load in parallel. It is throttled by a five-second interval and
 * guarded by the isRefreshing flag so only one refresh runs at a time.
 */
package com.meldatra.ui.contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.database.entity.FriendEntity
import com.meldatra.core.entity.kotlin.Group
import com.meldatra.core.entity.kotlin.MessageSession
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.sdk.StringResources
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ContactsViewModel(
    private val friendRepository: FriendRepository,
    private val messageSessionRepository: MessageSessionRepository,
    private val networkRepository: NetworkRepository
) : ViewModel() {

    /**
     * Read once at construction, so both friend flows and the refresh stay keyed to this id for
     * the ViewModel's lifetime.
     */
    private val currentUserId = CacheUtils.getUserId()

    // Refresh state
    private val _isRefreshing = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()

    // Time interval for full network sync (5000ms = 5 seconds)
    private val syncInterval = 5000L
    /**
     * Volatile because reloadData reads this on the caller's thread while the IO coroutine writes
     * it.
     */
    @Volatile
    private var lastSyncTimeMillis = 0L

    // Sort state
    private val _sortOption = MutableStateFlow(FriendSortOption.RECENTLY_ADDED)
    val sortOption = _sortOption.asStateFlow()

    // Friends data, sorted by the current sort option
    val friendList: StateFlow<List<FriendEntity>> = friendRepository.getFriendList(currentUserId, false)
        .combine(_sortOption) { friends, sortOption ->
            Timber.d("Processing friends: count=${friends.size}, sort=$sortOption")
            // sortFriends suspends, and for RECENTLY_CHAT it reads sessions here, so every new
            // friend list or sort option re-sorts against fresh session data.
            sortFriends(friends, sortOption)
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Groups data
    private val _originalGroupList = MutableStateFlow<List<Group>>(emptyList())

    // Unified list for UI
    val contactItems: StateFlow<List<ContactListItem>> = combine(
        _originalGroupList,
        friendList,
        _sortOption
    ) { groups, friends, sortOption ->
        buildContactItems(groups, friends, sortOption)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * lastSyncTimeMillis starts at 0, so the throttle check passes and this first call always
     * starts a load.
     */
    init {
        // Initial load from network if needed
        reloadData()
    }

    /**
     * The group section is left out when there are no groups, but the header is always added, even
     * for zero friends. Example: 2 groups and 3 friends give GroupItem, header, then 3 FriendItem2
     * entries, 5 items in all.
     */
    private fun buildContactItems(
        groups: List<Group>,
        friends: List<FriendEntity>,
        sortOption: FriendSortOption
    ): List<ContactListItem> {
        return buildList {
            // 1. Group Section
            if (groups.isNotEmpty()) {
                add(GroupItem(groups, groups.size))
            }
            
            // 2. Friends Section
            add(ContactHeaderItem(
                friends.size,
                getSortOptionDisplayName(sortOption)
            ))
            
            addAll(friends.map { FriendItem2(it) })
        }
    }

    /**
     * Returns a string resource id for the header's sort label, not the text itself.
     */
    private fun getSortOptionDisplayName(sortOption: FriendSortOption): Int {
        return when (sortOption) {
            FriendSortOption.NAME -> StringResources.menu_sort_by_name
            FriendSortOption.RECENTLY_CHAT -> StringResources.menu_sort_by_recent_chat
            FriendSortOption.RECENTLY_ADDED -> StringResources.menu_sort_by_recent_add
        }
    }

    private suspend fun loadGroupsInternal() {
        try {
            // Every emission replaces the whole group list; a failed response or null data clears
            // it to empty rather than keeping stale groups.
            networkRepository.getMyGroupList().collect { groupList ->
                val data = groupList.data
                if (data != null && groupList.isSuccess()) {
                    _originalGroupList.value = data
                } else {
                    _originalGroupList.value = emptyList()
                }
            }
        } catch (e: Exception) {
            // The exception is caught so it does not escape coroutineScope in reloadData and
            // cancel the sibling friend refresh.
            e.printStackTrace()
            _originalGroupList.value = emptyList()
        }
    }

    private suspend fun refreshFriendListInternal() {
        Timber.d("ContactsViewModel refreshFriendList")
        try {
            // Errors are logged and swallowed so the parallel group load is not cancelled.
            friendRepository.getFriendList(currentUserId, true)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun shouldSyncFromNetwork(): Boolean {
        val now = System.currentTimeMillis()
        // Example: last sync at 10000 and now 14999 gives 4999, below 5000, so no sync; at 15000
        // it returns true.
        return now - lastSyncTimeMillis >= syncInterval
    }

    /**
     * Only breaks ties of the wrapped comparator, using sortChar; compareValues orders null before
     * any value.
     */
    class SortCharComparator(val comparator: Comparator<FriendEntity>) : Comparator<FriendEntity> {
        override fun compare(p0: FriendEntity, p1: FriendEntity): Int {
            return comparator.compare(p0, p1).let {
                if (it == 0) {
                    compareValues(p0.sortChar, p1.sortChar)
                } else {
                    it
                }
            }
        }
    }

    /**
     * Falls back to displayName only when the wrapped comparator returns 0, with null names first.
     */
    class DisplayNameComparator(val comparator: Comparator<FriendEntity>) : Comparator<FriendEntity> {
        override fun compare(p0: FriendEntity, p1: FriendEntity): Int {
            return comparator.compare(p0, p1).let {
                if (it == 0) {
                    compareValues(p0.displayName, p1.displayName)
                } else {
                    it
                }
            }
        }
    }

    /**
     * Same tie-break on displayName as DisplayNameComparator, used as the outermost layer of the
     * recent-chat ordering.
     */
    class SecondaryDisplayNameComparator(val comparator: Comparator<FriendEntity>) : Comparator<FriendEntity> {
        override fun compare(p0: FriendEntity, p1: FriendEntity): Int {
            return comparator.compare(p0, p1).let {
                if (it == 0) {
                    compareValues(p0.displayName, p1.displayName)
                } else {
                    it
                }
            }
        }
    }

    // 1 = letter, 2 = Chinese character, 3 = digit, 4 = other, 5 = missing
    internal fun charType(char: String?): Int {
        if (char.isNullOrEmpty()) {
            return 5
        }

        // Only the first character is classified, and the branches are tested in order, so the
        // first match decides the code.
        val c = char.first()

        return if (c.isLetter()) {
            1
        } else if ("[\u4E00-\u9FA5]".toRegex().matches(c.toString())) {
            2
        } else if (c.isDigit()) {
            3
        } else {
            4
        }
    }

    // Breaks ties of the wrapped comparator by the character type of the sort char
    class CharTypeComparator(
        val comparator: Comparator<FriendEntity>,
        private val model: ContactsViewModel
    ) : Comparator<FriendEntity> {
        /**
         * Calls charType through the model because it is an instance member of the ViewModel.
         */
        override fun compare(p0: FriendEntity, p1: FriendEntity): Int {
            return comparator.compare(p0, p1).let {
                if (it == 0) {
                    compareValues(model.charType(p0.sortChar), model.charType(p1.sortChar))
                } else {
                    it
                }
            }
        }
    }

    // Most recent chat first; friends without a session count as timestamp 0
    class RecentChatComparator(private val map: Map<Long, MessageSession>) : Comparator<FriendEntity> {
        /**
         * Arguments are swapped to sort newest first. Example: p0 at 200 and p1 at 100 give
         * compareValues(100, 200) < 0, so p0 comes first.
         */
        override fun compare(p0: FriendEntity, p1: FriendEntity): Int {
            return compareValues(
                map[p1.friendId]?.lastMsgTimeStamp ?: 0L,
                map[p0.friendId]?.lastMsgTimeStamp ?: 0L
            )
        }
    }

    class RecentlyAddedComparator() : Comparator<FriendEntity> {
        override fun compare(p0: FriendEntity, p1: FriendEntity): Int {
            // Arguments are swapped so the most recently created friend sorts first.
            return compareValues(p1.createTimeMillis, p0.createTimeMillis)
        }
    }

    private suspend fun sortFriends(
        friends: List<FriendEntity>,
        sortOption: FriendSortOption
    ): List<FriendEntity> {
        return when (sortOption) {
            FriendSortOption.NAME -> {
                // NAME order is character type code ascending (1 first, 5 last), then sortChar,
                // then displayName. The lambda becomes the innermost comparator.
                val charComparator = SortCharComparator { p0, p1 ->
                    compareValues(charType(p0.sortChar), charType(p1.sortChar))
                }
                val nameComparator = DisplayNameComparator(charComparator)
                // sortedWith returns a new list and keeps the input order for entries that still
                // compare equal.
                friends.sortedWith(nameComparator)
            }

            FriendSortOption.RECENTLY_CHAT -> {
                // Only the first emission of sessions is used. The map is keyed by the session
                // userID and looked up by friendId, so friends without a session fall to timestamp
                // 0 and sort last.
                val sessions = messageSessionRepository.getRecentlyChatSingleChatRoom().firstOrNull() ?: emptyList()
                val map = sessions.associateBy { it.userID }
                // Layers run from the inside out: recency descending, then character type, then
                // displayName.
                friends.sortedWith(
                    SecondaryDisplayNameComparator(
                        CharTypeComparator(
                            RecentChatComparator(map),
                            this
                        )
                    )
                )
            }

            FriendSortOption.RECENTLY_ADDED -> {
                friends.sortedWith(RecentlyAddedComparator())
            }
        }
    }

    fun reloadData(force: Boolean = false) {
        // The first two checks are cheap early exits. force skips only the interval throttle,
        // never an in-progress refresh.
        if (_isRefreshing.value) return
        if (!force && !shouldSyncFromNetwork()) return
        // compareAndSet lets only one of two racing callers set the flag and start the refresh.
        if (!_isRefreshing.compareAndSet(false, true)) return

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // coroutineScope waits for both children, so the sync time is recorded only after
                // both finish without an escaping exception.
                coroutineScope {
                    launch { refreshFriendListInternal() }
                    launch { loadGroupsInternal() }
                }
                lastSyncTimeMillis = System.currentTimeMillis()
            } finally {
                // Runs on failure or cancellation too, so the flag can never stay stuck at true.
                _isRefreshing.value = false
            }
        }
    }

    fun setSortOption(option: FriendSortOption) {
        Timber.d("Setting sort option: $option")
        // The new value re-triggers both the friendList sort and the contactItems header label.
        _sortOption.value = option
    }
}
