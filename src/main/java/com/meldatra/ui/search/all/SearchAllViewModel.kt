/*
 * Runs a combined search over contacts, groups and chat messages and publishes the outcome as one
 * SearchState. Each keyword goes into a query flow that is debounced and deduplicated. It then
 * starts three async lookups, and their lists are merged into one list split into sections by
 * header rows. Only the newest search survives, because starting a search cancels the previous
 * job. A search that completes records its keyword in history, and history is reloaded into its
 * own flow after every add, delete or clear. The friend cache is initialized on the IO dispatcher
 * at construction, and chat titles are later read from it.
 */
package com.meldatra.ui.search.all

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.entity.kotlin.RequestTag
import com.meldatra.core.entity.kotlin.SearchAllResult
import com.meldatra.core.entity.kotlin.SearchHistory
import com.meldatra.core.entity.kotlin.SearchResultType
import com.meldatra.core.entity.kotlin.SearchState
import com.meldatra.core.entity.kotlin.SearchTab
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 全部搜索視圖模型
 */
class SearchAllViewModel(
    private val networkRepository: NetworkRepository,
    private val friendRepository: FriendRepository,
    private val searchHistoryManager: SearchHistoryManager,
    private val friendCacheService: FriendCacheService,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
    
    companion object {
        /**
         * The keyword must stay unchanged for 100 ms before a search starts, so typing "abc"
         * quickly gives one search, not three.
         */
        private const val SEARCH_DEBOUNCE_DELAY = 100L
    }
    
    // UI 狀態
    private val _searchState = MutableStateFlow(SearchState())
    /**
     * Most updates copy the current value, so fields not named in the copy carry over;
     * clearResults is the exception and replaces it whole.
     */
    val searchState: StateFlow<SearchState> = _searchState.asStateFlow()
    
    /**
     * Only stored for observers: every search fills all three lists whatever tab is selected.
     */
    private val _currentTab = MutableStateFlow(SearchTab.ALL)
    val currentTab: StateFlow<SearchTab> = _currentTab.asStateFlow()
    
    /**
     * The initial empty value also passes through the pipeline in init, so clearResults runs once
     * at startup.
     */
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()
    
    private val _searchHistory = MutableStateFlow<List<SearchHistory>>(emptyList())
    val searchHistory: StateFlow<List<SearchHistory>> = _searchHistory.asStateFlow()
    
    /**
     * Kept so performSearch can cancel a search that is still running before it starts the next
     * one.
     */
    private var searchJob: Job? = null
    
    /**
     * distinctUntilChanged compares against the last debounced value, not the last typed one. For
     * example, typing "a", pausing, then typing "ab" and quickly deleting back to "a" emits
     * nothing, and the earlier results stay.
     */
    init {
        // 設定搜索關鍵字的防抖動處理
        _searchQuery
            .debounce(SEARCH_DEBOUNCE_DELAY)
            .distinctUntilChanged()
            .onEach { query ->
                if (query.isNotBlank()) {
                    // isNotBlank treats whitespace-only input as empty, so "  " clears results
                    // instead of searching.
                    performSearch(query)
                } else {
                    clearResults()
                }
            }
            .launchIn(viewModelScope)
        
        // Loads history in its own coroutine, independent of the cache initialization below.
        loadSearchHistory()
        // 初始化好友快取服務
        viewModelScope.launch(ioDispatcher) {
            // This is not awaited, and nothing here makes it finish before the first search reads
            // the cache.
            friendCacheService.initialize(CacheUtils.getUserId())
        }
    }
    
    /**
     * 設定搜索關鍵字
     */
    fun setSearchQuery(query: String) {
        _searchQuery.value = query
        // The keyword goes into the state at once, so the UI shows it before the debounced search
        // fires.
        _searchState.value = _searchState.value.copy(keyword = query)
    }
    
    /**
     * 設定當前標籤
     */
    fun setCurrentTab(tab: SearchTab) {
        _currentTab.value = tab
    }
    
    /**
     * 載入搜索歷史
     */
    fun loadSearchHistory() {
        viewModelScope.launch {
            try {
                val history = searchHistoryManager.getSearchHistory()
                _searchHistory.value = history
            } catch (e: Exception) {
                // A failed load shows an empty history instead of keeping the entries from the
                // last load.
                _searchHistory.value = emptyList()
            }
        }
    }
    
    /**
     * 清除所有搜索結果
     */
    private fun clearResults() {
        // Drops results, error, loading flag and keyword together.
        _searchState.value = SearchState()
    }
    
    /**
     * 執行搜索
     */
    private fun performSearch(keyword: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // The previous lists stay in the state while loading, and only the flags change.
            _searchState.value = _searchState.value.copy(isLoading = true, error = null, isEmpty = false)
            
            try {
                // 並發執行三種搜索
                val contactResultsDeferred = async { searchContactsAndTags(keyword) } // 先處理聯絡人
                val groupResultsDeferred = async { searchGroups(keyword) } // 再處理群組
                val chatResultsDeferred = async { searchChatMessages(keyword) } // 最後處理聊天
                
                // Awaiting in this order only fixes the order the results are read. Each search
                // catches its own exceptions and returns an empty list, so a failing source leaves
                // its section empty instead of failing the whole search.
                val contactResults = contactResultsDeferred.await()
                val groupResults = groupResultsDeferred.await()
                val chatResults = chatResultsDeferred.await()
                
                // 生成帶有 header 的全部結果
                val allResultsWithHeaders = generateAllResultsWithHeaders(contactResults, groupResults, chatResults)
                
                // isEmpty is true only when all three lists are empty, since headers are added
                // only for non-empty sections. History is recorded after this update, so a
                // cancelled search adds no entry.
                _searchState.value = _searchState.value.copy(
                    isLoading = false,
                    allResults = allResultsWithHeaders,
                    contactResults = contactResults,
                    groupResults = groupResults,
                    chatResults = chatResults,
                    error = null,
                    isEmpty = allResultsWithHeaders.isEmpty()
                )
                
                // 添加搜索歷史
                addSearchHistory(keyword)
                
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                // Falls back to a fixed text when the exception has no message.
                _searchState.value = _searchState.value.copy(
                    isLoading = false,
                    error = e.message ?: "搜尋失敗",
                    isEmpty = false
                )
            }
        }
    }
    
    /**
     * 生成帶有 header 的全部結果
     */
    private fun generateAllResultsWithHeaders(
        contactResults: List<SearchAllResult>,
        groupResults: List<SearchAllResult>,
        chatResults: List<SearchAllResult>
    ): List<SearchAllResult> {
        // Header ids 1, 2 and 3 mark the contact, group and chat sections, and their titles are
        // left empty. For example, contacts [c1, c2], no groups and chats [m1] give [HEADER 1, c1,
        // c2, HEADER 3, m1].
        val allResults = mutableListOf<SearchAllResult>()
        
        // 聯絡人部分
        if (contactResults.isNotEmpty()) {
            allResults.add(SearchAllResult(type = SearchResultType.HEADER, id = 1L, title = ""))
            allResults.addAll(contactResults)
        }
        
        // 群組部分
        if (groupResults.isNotEmpty()) {
            allResults.add(SearchAllResult(type = SearchResultType.HEADER, id = 2L, title = ""))
            allResults.addAll(groupResults)
        }
        
        // 聊天部分
        if (chatResults.isNotEmpty()) {
            allResults.add(SearchAllResult(type = SearchResultType.HEADER, id = 3L, title = ""))
            allResults.addAll(chatResults)
        }
        
        return allResults
    }
    
    /**
     * 搜索聊天訊息
     */
    internal suspend fun searchChatMessages(keyword: String): List<SearchAllResult> {
        return try {
            // Only the first emission of the response flow is read.
            val apiResponse = networkRepository.searchChatMessages(keyword, chatSessionID = 0L, groupID = 0L).first()
            
            if (apiResponse.isSuccess && apiResponse.data != null) {
                // Each session becomes one row. Its id is chatSessionId when positive, otherwise
                // groupId: chatSessionId 0 with groupId 42 gives id 42 and a title taken from
                // sessionName. A positive chatSessionId takes its title from the friend cache,
                // keyed by sessionNameUserId. Rows are then sorted newest first by
                // CreateTimeComparator.
                apiResponse.data.map { session ->
                    SearchAllResult(
                        type = SearchResultType.CHAT_MESSAGE,
                        id = if (session.chatSessionId > 0) session.chatSessionId else session.groupId,
                        title = if (session.chatSessionId > 0) {
                            // 使用好友快取服務獲取顯示名稱
                            friendCacheService.getDisplayName( session.sessionNameUserId, session.sessionName)
                        } else {
                            // 群組名稱直接使用 API 回傳的值
                            session.sessionName ?: "未知聊天室"
                        },
                        subtitle = "5:00 PM",
                        avatar = session.displayImg,
                        highlightText = keyword,
                        chatSessionId = session.chatSessionId,
                        groupId = session.groupId,
                        messageId = session.searchResultDetails.firstOrNull()?.id,
                        messageCount = session.searchResultDetails.size,
                        singleMessage = if (session.searchResultDetails.size == 1) {
                            // messageId always comes from the first detail and messageCount counts
                            // all details, but singleMessage is set only when there is exactly one
                            // detail.
                            session.searchResultDetails.firstOrNull()?.message
                        } else null,
                        messages = session.searchResultDetails,
                        originalData = session
                    )
                }.sortedWith(CreateTimeComparator())

            } else {
        emptyList()
            }
        } catch (_: Exception) {
            // Any failure yields no chat section and no error state.
            emptyList()
        }
    }

    
    /**
     * 搜索聯絡人和聯絡人標籤
     */
    internal suspend fun searchContactsAndTags(keyword: String): List<SearchAllResult> {
        return try {
            // Friends are the first emission of the repository flow, or empty if the flow ends
            // without one. Tags are requested by name, and their names are still matched against
            // the keyword below.
            val allFriends = friendRepository.getFriendList(CacheUtils.getUserId()).firstOrNull() ?: emptyList()
            val tagListResponse = networkRepository.getTags(RequestTag(tagName = keyword)).first()
            val tags = if (tagListResponse.isSuccess && tagListResponse.data != null) {
                tagListResponse.data.tags
            } else {
                emptyList()
            }
            // Keyed by friendId, so a friend listed twice gives one row, and the later entry wins.
            val resultsMap = mutableMapOf<Long, SearchAllResult>()
            allFriends.forEach { friend ->
                val nameMatch = friend.nickName.contains(keyword, ignoreCase = true) ||
                (friend.remarkName?.contains(keyword, ignoreCase = true) == true)
                // A friend also matches through any tag whose name contains the keyword and that
                // lists the friend as a member. For example, keyword "fam" with friend 7 in tag
                // "Family" gives matchedTags ["Family"] even when no name matches.
                val tagMatch = tags?.filter { tag ->
                    tag.tagName.contains(keyword, ignoreCase = true) &&
                            (tag.tagMember?.any { member -> member.id == friend.friendId } == true)
                }
                val matchedTags = tagMatch?.map { it.tagName }
                if (nameMatch || matchedTags?.isNotEmpty() == true) {
                    // The title uses a non-empty remark name, otherwise the nickname; matchedTags
                    // is null when no tag matched.
                    resultsMap[friend.friendId] = SearchAllResult(
                        type = SearchResultType.CONTACT,
                        id = friend.friendId,
                        title = friend.remarkName?.takeIf { it.isNotEmpty() } ?: friend.nickName,
                        avatar = friend.headImg,
                        matchedTags = matchedTags?.takeIf { it.isNotEmpty() },
                        nickName = friend.nickName,
                        remarkName = friend.remarkName ?: "",
                        originalData = friend,
                    )
                }
            }

            // mutableMapOf keeps insertion order, so rows follow the friend list order.
            resultsMap.values.toList()
       } catch (e: Exception) {
            emptyList()
        }
    }

    
    /**
     * 搜索群組
     */
    internal suspend fun searchGroups(keyword: String): List<SearchAllResult> {
        return try {
            // 依序呼叫兩個 API
            val searchResults = networkRepository.searchGroupList(keyword).first()
            // The two requests run one after the other; if either throws, the whole group section
            // is empty.
            val myGroups = networkRepository.getMyGroupList().first()

            // 合併結果
            val resultsDict = mutableMapOf<Long, SearchAllResult>() // 以 groupID 為 key，自動去重

            // 處理搜索結果
            if (searchResults.isSuccess && searchResults.data != null) {
                // Search results are entered first, keyed by groupID; only non-empty matchedName
                // values are kept as matched members.
                searchResults.data.forEach { searchGroupInfo ->
                    // 收集群成員名稱
                    val allMemberNames = searchGroupInfo.users?.map { user ->
                        user.matchedName
                    }?.filter { it.isNotEmpty() } ?: emptyList()

                    val result = SearchAllResult(
                        type = SearchResultType.GROUP,
                        id = searchGroupInfo.groupID,
                        title = searchGroupInfo.groupName,
                        avatar = searchGroupInfo.groupImg,
                        matchedMembers = allMemberNames.takeIf { it.isNotEmpty() },
                        groupId = searchGroupInfo.groupID,
                        originalData = searchGroupInfo
                    )
                    resultsDict[searchGroupInfo.groupID] = result
                }
            }
            if (myGroups.isSuccess && myGroups.data != null) {
                myGroups.data?.forEach { group ->
                    val groupName = group.groupName
                    if (groupName != null && groupName.contains(keyword, ignoreCase = true)) {
                        // An own group whose name contains the keyword replaces a search entry
                        // with the same id. It keeps that entry's matchedMembers but takes its own
                        // title, avatar and originalData. For example, search group 5 with members
                        // ["Ann"] and own group 5 named "Team" for keyword "tea" give one row
                        // titled "Team" with ["Ann"].
                        val matchedMembers = resultsDict[group.id]?.matchedMembers
                        resultsDict[group.id] = SearchAllResult(
                        type = SearchResultType.GROUP,
                        id = group.id,
                        title = group.groupName ?: "",
                        avatar = group.groupImg,
                        matchedMembers = matchedMembers,
                        groupId = group.id,
                        originalData = group
                            )
                        }
                }
            }
            // A replaced key keeps its first position, so search results come first, followed by
            // own groups that were added new.
            resultsDict.values.toList()
        } catch (e: Exception) {
            emptyList()
        }
    }
    
    /**
     * 添加搜索歷史
     */
    private fun addSearchHistory(keyword: String) {
        // Runs on its own, separate from the search job, so cancelling a later search does not
        // cancel this.
        viewModelScope.launch {
            try {
                searchHistoryManager.addSearchHistory(keyword)
                // 重新載入搜索歷史
                loadSearchHistory()
            } catch (e: Exception) {
                // 忽略歷史記錄添加錯誤
            }
        }
    }
    
    /**
     * 點擊搜索歷史記錄
     */
    fun onSearchHistoryClick(searchHistory: SearchHistory) {
        // Goes through the same debounced path as typing; if the keyword equals the current query,
        // the StateFlow does not emit and no new search starts.
        setSearchQuery(searchHistory.keyword)
    }
    
    /**
     * 刪除搜索歷史記錄
     */
    fun deleteSearchHistory(searchHistory: SearchHistory) {
        viewModelScope.launch {
            try {
                // Reloads only after the delete succeeds; on failure the history shown stays as it
                // was.
                searchHistoryManager.deleteSearchHistory(searchHistory)
                // 重新載入歷史記錄
                loadSearchHistory()
            } catch (e: Exception) {
                // 忽略刪除錯誤
            }
        }
    }
    
    /**
     * 清除所有搜索歷史記錄
     */
    fun clearAllSearchHistory() {
        viewModelScope.launch {
            try {
                // Same order as delete: clear, then reload, and errors are ignored.
                searchHistoryManager.clearSearchHistory()
                // 重新載入歷史記錄
                loadSearchHistory()
            } catch (e: Exception) {
                // 忽略清除錯誤
            }
        }
    }
    
    /**
     * 處理搜索結果點擊事件
     */
    fun onSearchResultClick(result: SearchAllResult) {
        when (result.type) {
            SearchResultType.CONTACT -> {
                // 處理聯絡人點擊
                // 這裡可以發送事件到 UI 層進行導航
            }
            SearchResultType.GROUP -> {
                // 處理群組點擊
                // 這裡可以發送事件到 UI 層進行導航
            }
            SearchResultType.CHAT_MESSAGE -> {
                // 處理聊天訊息點擊
                // 這裡可以發送事件到 UI 層進行導航
            }
            SearchResultType.HEADER -> {
                // header 不需要點擊處理
            }
        }
    }
}
