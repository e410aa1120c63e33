/*
 * Keeps a paged list of batch messages fetched through the network repository and exposes it both
 * raw and as a display list with a time header wherever the minute changes. Loads run in
 * viewModelScope, walk the history 50 items at a time with lastBatchMessageId as the cursor, and
 * start once from init. Deleting selected ids removes them locally only after the server reports
 * success. Screen state and edit mode live in StateFlows, while delete results and scroll requests
 * go out as one-shot SharedFlow events.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.BatchMessageItem
import com.meldatra.core.entity.kotlin.RequestDeleteBatchMessages
import com.meldatra.core.entity.kotlin.RequestGetBatchMessageHistory
import com.meldatra.core.entity.kotlin.formatBroadcastTime
import com.meldatra.core.repository.NetworkRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BroadcastAssistantViewModel(
    private val networkRepository: NetworkRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow<UiState>(UiState.Empty)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _isEditMode = MutableStateFlow(false)
    val isEditMode: StateFlow<Boolean> = _isEditMode.asStateFlow()

    private val _broadcastList = MutableStateFlow<List<BatchMessageItem>>(emptyList())
    val broadcastList: StateFlow<List<BatchMessageItem>> = _broadcastList.asStateFlow()

    /**
     * Rebuilt from every new value of _broadcastList, so loads and deletes never touch it
     * directly; Lazily starts the mapping only when something first collects it.
     */
    val displayList: StateFlow<List<BroadcastListItem>> = _broadcastList
        .map { list -> processListWithTimeHeaders(list) }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /**
     * With no replay, an event emitted while nothing collects is dropped, not delivered later.
     */
    private val _deleteEvent = MutableSharedFlow<DeleteResult>()
    val deleteEvent: SharedFlow<DeleteResult> = _deleteEvent.asSharedFlow()
    private val _scrollToBottomEvent = MutableSharedFlow<Unit>()
    val scrollToBottomEvent = _scrollToBottomEvent.asSharedFlow()

    /**
     * Paging state: hasMoreData stops loadMore after a short page, lastBatchMessageId is the
     * cursor sent with the next request, and previousFirstItemId holds the old first id across a
     * refresh.
     */
    private var hasMoreData = true
    private var lastBatchMessageId: Long = 0L
    private var isLoadingMore = false
    private var previousFirstItemId: Long = 0L

    init {
        loadBroadcastHistory()
    }

    // Sorts messages by time and inserts a time header whenever the minute changes.
    private fun processListWithTimeHeaders(messages: List<BatchMessageItem>): List<BroadcastListItem> {
        val result = mutableListOf<BroadcastListItem>()
        // Minutes from non-negative times are never -1, so the first message always gets a header.
        var lastMinute = -1L

        val sortedMessages = messages.sortedBy { it.getCreateTimeMillis() }

        for (message in sortedMessages) {
            // Integer division buckets by minute: 125000 and 179999 both give 2 and share one
            // header, while 180000 gives 3 and adds a new one whose text comes from that message's
            // own time.
            val messageMinute = message.getCreateTimeMillis() / (1000 * 60)

            if (messageMinute != lastMinute) {
                result.add(
                    BroadcastListItem.TimeHeaderItem(
                        timeMillis = message.getCreateTimeMillis(),
                        displayText = formatBroadcastTime(message.getCreateTimeMillis())
                    )
                )
                lastMinute = messageMinute
            }

            result.add(BroadcastListItem.MessageItem(message))
        }

        return result
    }

    fun deleteSelectedItems(selectedIds: Set<Long>) {
        // An empty selection sends no request and leaves state unchanged.
        if (selectedIds.isEmpty()) return
        viewModelScope.launch {
            _uiState.value = UiState.Idle
            try {
                networkRepository.deleteBatchMessages(
                    RequestDeleteBatchMessages(batchMessageIds = selectedIds.toList())
                )
                    .catch { e ->
                        _deleteEvent.emit(DeleteResult.Error(e.message ?: "刪除失敗"))
                        _uiState.value = UiState.Dismissed
                    }
                    .collect { response ->
                        if (!response.isSuccess()) {
                            _deleteEvent.emit(DeleteResult.Error(response.msg ?: "刪除失敗"))
                            _uiState.value = UiState.Dismissed
                        } else {
                            // Deleted ids are dropped from the local list rather than reloaded,
                            // which also updates displayList.
                            _broadcastList.value = _broadcastList.value.filterNot { item ->
                                item.batchMessageId in selectedIds
                            }
                            _deleteEvent.emit(DeleteResult.Success(selectedIds.size))
                            // An emptied list maps to Empty, the same rule used after a load.
                            _uiState.value = if (_broadcastList.value.isEmpty())
                                UiState.Empty else UiState.Dismissed
                            // Edit mode is left only on success; on either failure path it stays
                            // on, so the selection can be retried.
                            _isEditMode.value = false
                        }
                    }
            } catch (e: Exception) {
                _deleteEvent.emit(DeleteResult.Error(e.message ?: "刪除失敗"))
                _uiState.value = UiState.Dismissed
            }
        }
    }

    fun exitEditMode() {
        _isEditMode.value = false
    }

    fun loadBroadcastHistory(refresh: Boolean = false) {
        // A call made while a load is in progress is ignored; a refresh bypasses the hasMoreData
        // check.
        if (isLoadingMore) return
        if (!refresh && !hasMoreData) return

        viewModelScope.launch {
            isLoadingMore = true
            if (refresh) {
                // The current first id is saved so the refreshed first id can be compared against
                // it.
                previousFirstItemId = _broadcastList.value.firstOrNull()?.batchMessageId ?: 0L
                // A cursor of 0 asks for the history from the start.
                lastBatchMessageId = 0L
                hasMoreData = true
            }
            // Loading on a refresh or first load; Done while appending to an existing list.
            _uiState.value = if (refresh || _broadcastList.value.isEmpty()) UiState.Loading else UiState.Done
            try {
                networkRepository.getBatchMessageHistory(
                    RequestGetBatchMessageHistory(pageSize = 50, lastBatchMessageId = lastBatchMessageId)
                )
                    .catch { e ->
                        _uiState.value = UiState.Error(e.message ?: "加載失敗")
                        isLoadingMore = false
                    }
                    .collect { response ->
                        if (!response.isSuccess()) {
                            _uiState.value = UiState.Error(response.msg ?: "加載失敗")
                        } else {
                            val newItems = response.data ?: emptyList()
                            // Only a full page of 50 allows another loadMore; a page of 37 ends
                            // paging, while exactly 50 can be followed by an empty page.
                            hasMoreData = newItems.size >= 50
                            if (newItems.isNotEmpty()) {
                                // An empty page leaves the cursor where it was.
                                lastBatchMessageId = newItems.last().batchMessageId
                            }
                            // A refresh replaces the list, and a later page is appended after the
                            // items already held.
                            _broadcastList.value = if (refresh)
                                newItems
                            else
                                _broadcastList.value + newItems
                            if (refresh) {
                                val newFirstItemId = newItems.firstOrNull()?.batchMessageId ?: 0L
                                // A first id of 0 counts as no item, so an empty refresh never
                                // requests a scroll; an unchanged first id does not either.
                                if (newFirstItemId != 0L && newFirstItemId != previousFirstItemId) {
                                    _scrollToBottomEvent.emit(Unit)
                                }
                            }
                            _uiState.value = if (_broadcastList.value.isEmpty())
                                UiState.Empty else UiState.Dismissed
                        }
                        // Reached for success and failure responses alike, so a failed page does
                        // not block later loads.
                        isLoadingMore = false
                    }
            } catch (e: Exception) {
                _uiState.value = UiState.Error(e.message ?: "加載失敗")
                isLoadingMore = false
            }
        }
    }

    /**
     * Both entry points share the same guards, so loadMore does nothing once hasMoreData is false.
     */
    fun loadMore() = loadBroadcastHistory(false)
    fun refresh() = loadBroadcastHistory(true)
    fun toggleEditMode() { _isEditMode.value = !_isEditMode.value }
}
