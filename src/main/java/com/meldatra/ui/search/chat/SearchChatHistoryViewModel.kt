/*
 * Runs a debounced keyword search over chat messages and exposes its outcome to the UI as separate
 * flows for results, a loading flag and one-shot error texts. Keyword changes go into a StateFlow
 * that setupSearchFlow debounces, filters and hands to searchChatMessages, which calls the
 * repository and flattens each session's hits into one list. The session and group ids are read
 * when each request starts, so setupSearchParams affects only later searches. Friend names come
 * from a cache that init loads on the IO dispatcher alongside the pipeline.
 */
package com.meldatra.ui.search.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class SearchChatHistoryViewModel(
    private val networkRepository: NetworkRepository,
    private val friendCacheService: FriendCacheService,
) : ViewModel() {
    // Search keyword StateFlow
    private val _searchKeyword = MutableStateFlow("")
    val searchKeyword: StateFlow<String> = _searchKeyword.asStateFlow()

    // Search chat message result
    private val _searchResults = MutableStateFlow<UiResult<List<SearchChatMessageItem>>>(UiResult.Loading)
    /**
     * Starts as Loading and returns to Loading on clearSearchResults; the repeat-keyword check in
     * setupSearchFlow depends on this state.
     */
    val searchResults: StateFlow<UiResult<List<SearchChatMessageItem>>> = _searchResults.asStateFlow()

    // Loading state
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    // Error message
    private val _errorMessage = MutableSharedFlow<String>()
    /**
     * No replay or buffer, so messages emitted while nothing collects are dropped.
     */
    val errorMessage: SharedFlow<String> = _errorMessage.asSharedFlow()

    // Search parameters
    private var chatSessionId: Long = 0L
    /**
     * Both default to 0 and are passed unchanged to the repository.
     */
    private var groupId: Long = 0L

    init {
        setupSearchFlow()
        
        // Load the friend cache for the current user, used for display names in results
        viewModelScope.launch(Dispatchers.IO) {
            friendCacheService.initialize(CacheUtils.getUserId())
        }
    }

    /**
     * Setup search flow with debounce
     */
    private fun setupSearchFlow() {
        viewModelScope.launch {
            // A repeated keyword passes only while results are Loading: if "abc" is searched, then
            // "abcd" is typed and deleted within 500 ms, debounce emits "abc" again and it is
            // dropped. transformLatest cancels a running search when a new keyword gets through.
            _searchKeyword
                .debounce(500) // Wait 500ms after user stops typing
                .distinctUntilChanged { old, new -> old == new && _searchResults.value !is UiResult.Loading }
                .filter { it.isNotBlank() }
                .transformLatest { keyword ->
                    // flow will be immediately replaced by new collection when keyword changes
                    emitAll(searchChatMessages(keyword))
                }
                .catch { exception ->
                    Timber.e(exception, "Search chat messages failed")
                    // Receives exceptions from upstream that are not caught inside
                    // searchChatMessages.
                    _errorMessage.emit("搜尋失敗：${exception.message}")
                    // Stop loading when error occurs
                    _isLoading.value = false
                    _searchResults.value = UiResult.Error(exception.message ?: "Unknown error")
                }
                .collect { searchResultDetails ->
                    _searchResults.value = UiResult.Success(searchResultDetails)
                    // Every emitted list becomes Success, including the empty lists emitted after
                    // failures.
                    _isLoading.value = false
                }
        }
    }

    /**
     * Search chat messages
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun searchChatMessages(keyword: String): Flow<List<SearchChatMessageItem>> = flow {
        // Blank keywords are already filtered upstream, so this guard only yields an empty list.
        if (keyword.isBlank()) {
            emit(emptyList())
            return@flow
        }

        // Mark the search as running before calling the API
        _isLoading.value = true
        // Idle rather than Loading while the request runs, so the repeat-keyword check drops
        // duplicates from now on.
        _searchResults.value = UiResult.Idle
        try {
            // Call the search API
            networkRepository.searchChatMessages(
                keyword = keyword,
                chatSessionID = chatSessionId,
                groupID = groupId,
            ).collect { response ->
                if (response.isSuccess) {
                    // Sessions with 2 and 3 hits yield 5 items, each carrying its own session's
                    // id, group id, name and image.
                    val displayItems = mutableListOf<SearchChatMessageItem>()
                    val iterator = response.data.iterator()
                    while (iterator.hasNext()) {
                        val currentItem = iterator.next()
                        for (resultDetail in currentItem.searchResultDetails) {
                            // Null avatar, message, nickname, image and session name become empty
                            // strings; the nickname is passed to the friend cache along with the
                            // user id.
                            val item = SearchChatMessageItem(
                                messageId = resultDetail.id,
                                userId = resultDetail.userId,
                                userAvatar = resultDetail.headerImg ?: "",
                                userName = friendCacheService.getDisplayName(resultDetail.userId,resultDetail.nickName ?: ""),
                                messageContent = resultDetail.message ?: "",
                                createTime = resultDetail.createTime,
                                chatSessionId = currentItem.chatSessionId,
                                groupId = currentItem.groupId,
                                groupAvatar = currentItem.displayImg ?: "",
                                groupName = currentItem.sessionName ?: "",
                                keyword = keyword,
                            )
                            displayItems.add(item)
                        }
                    }
                    // Flatten all search result details into a single list
                    emit(displayItems)
                } else {
                    // Shows the response message or a default text, then emits an empty list so
                    // the screen still receives a result.
                    _errorMessage.emit(response.msg ?: "搜尋失敗")
                    emit(emptyList())
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation by a newer keyword is not reported as a search error.
            throw e
        } catch (e: Exception) {
            Timber.d(e, "Search chat messages error")
            _errorMessage.emit("搜尋失敗：${e.message}")
            emit(emptyList())
        }
    }

    /**
     * Clear search results
     */
    fun clearSearchResults() {
        _searchKeyword.value = ""
        // The empty keyword is dropped by the blank filter, so no search runs until a new keyword
        // is typed.
        _searchResults.value = UiResult.Loading
        _isLoading.value = false
    }

    /**
     * Update search keyword
     */
    fun updateSearchKeyword(keyword: String) {
        Timber.d("Update search keyword: $keyword")
        _searchKeyword.value = keyword
    }

    /**
     * Setup search parameters
     */
    fun setupSearchParams(
        chatSessionId: Long = 0L,
        groupId: Long = 0L,
    ) {
        // These values are read when each search starts, so changes apply from the next keyword
        // that passes the debounce.
        this.chatSessionId = chatSessionId
        this.groupId = groupId
    }
}
