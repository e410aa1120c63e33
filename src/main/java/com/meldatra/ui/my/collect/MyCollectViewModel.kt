/*
 * Holds the collect screen's state: loadCollects fills allCollects, and filterCollects then
 * filters it by currentType, groups it and publishes Success on collectsState. updateType and a
 * successful delete rerun that same filtering. A delete drops the entry locally only after the
 * server answers code 0. Forward, download and send outcomes go out as one-shot CollectEvent
 * values on event. sendCollect pushes an entry through the websocket helper to a group or a chat
 * session.
 */
package com.meldatra.ui.my.collect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.Collect
import com.meldatra.core.entity.kotlin.RequestDeleteCollects
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.sdk.StringResources
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import timber.log.Timber

class MyCollectViewModel(
    internal val webSocketHelper: WebSocketHelper,
    private val networkRepository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {
    /**
     * Starts Idle and is reset to Idle when a delete begins, before the server answers.
     */
    internal val _collectsState = MutableStateFlow<UiResult<List<CollectGroup>>>(UiResult.Idle)
    val collectsState: StateFlow<UiResult<List<CollectGroup>>> = _collectsState

    /**
     * Has no replay or buffer, so an event emitted while nothing collects is lost.
     */
    internal val _event = MutableSharedFlow<CollectEvent>()
    val event: SharedFlow<CollectEvent> = _event.asSharedFlow()

    /**
     * Unfiltered list from the last load, kept so a type change can refilter without a new
     * request.
     */
    internal var allCollects: List<Collect> = emptyList()
    /**
     * Starts as "all" and changes only through updateType.
     */
    var currentType: String = "all"
        private set

    /**
     * Replaces the state outright, so any earlier Error or Idle is cleared.
     */
    internal fun filterCollects() {
        val filtered = CollectGrouper.filterByType(allCollects, currentType)
        val grouped = CollectGrouper.groupCollects(filtered)
        _collectsState.value = UiResult.Success(grouped)
    }

    fun deleteCollect(collect: Collect) {
        viewModelScope.launch(ioDispatcher) {
            _collectsState.value = UiResult.Idle
            networkRepository.deleteCollect(RequestDeleteCollects(collect.id))
                .catch { e ->
                    _collectsState.value = UiResult.Error(e.message.orEmpty())
                }
                .collect {
                    // Only code 0 counts as success; otherwise the entry stays and the server msg
                    // is shown, or an empty string if msg is null.
                    if (it.code == 0) {
                        // Drops every entry with that id and refilters, so the screen updates
                        // without a reload.
                        allCollects = allCollects.filter { it.id != collect.id }
                        filterCollects()
                    } else {
                        _collectsState.value = UiResult.Error(it.msg.orEmpty())
                    }
                }
        }
    }

    fun forwardCollect(item: Collect) {
        // Only announces the id; the catch reports a failed emit as ShowError.
        viewModelScope.launch(ioDispatcher) {
            try {
                _event.emit(
                    CollectEvent.ForwardRequest(
                        item.id
                    )
                )
            } catch (e: Exception) {
                Timber.d("Forward failed: ${e.message}")
                _event.emit(CollectEvent.ShowError(e.message.orEmpty()))
            }
        }
    }

    fun loadCollects() {
        viewModelScope.launch(ioDispatcher) {
            // A flow error without a message becomes "Unknown error", whereas deleteCollect uses
            // an empty string.
            networkRepository.getCollects()
                .catch { e ->
                    _collectsState.value = UiResult.Error(e.message ?: "Unknown error")
                }
                .collect {
                    if (it.code == 0) {
                        // Null data on success counts as an empty list, so the screen shows no
                        // groups rather than staying Idle.
                        allCollects = it.data ?: emptyList()
                        filterCollects()
                    } else {
                        _collectsState.value = UiResult.Error(it.msg.orEmpty())
                    }
                }

        }
    }

    fun requestDownload(item: Collect) {
        // Runs on viewModelScope's default dispatcher, not ioDispatcher.
        viewModelScope.launch {
            _event.emit(
                CollectEvent.DownloadRequest(
                    item
                )
            )
        }
    }

    fun sendCollect(item: Collect, chatSessionId: Long, groupId: Long) {
        viewModelScope.launch(ioDispatcher) {
            try {
                // File items are sent as "<thumbnail path>|<content>"
                val content = if (item.type.equals("file")) {
                    "${item.smallPicturePath}|${item.content}"
                } else {
                    // For example, a file item with smallPicturePath thumb.jpg and content doc.pdf
                    // goes out as thumb.jpg|doc.pdf.
                    item.content
                }
                // The millisecond time serves as the local id and, as text, as the last argument
                // too.
                val localId = System.currentTimeMillis()
                // A positive groupId wins even when chatSessionId is also positive.
                if (groupId > 0) {
                    webSocketHelper.sendGroup(
                        groupId,
                        item.type,
                        content,
                        localId,
                        "",
                        0L,
                        localId.toString()
                    )
                } else if (chatSessionId > 0) {
                    // A private message is addressed to its chat session, not to the user.
                    webSocketHelper.send(
                        chatSessionId,
                        item.type,
                        content,
                        localId,
                        0L,
                        localId.toString()
                    )
                } else {
                    // With neither target positive nothing is sent and no event is emitted.
                    return@launch
                }
                // Reached only when the send call returns without throwing.
                _event.emit((CollectEvent.SendSuccess(StringResources.send_success)))
            } catch (e: Exception) {
                Timber.d("Send failed: ${e.message}")
                _event.emit(CollectEvent.ShowError(e.message.orEmpty()))
            }
        }
    }

    fun updateType(type: String) {
        // An unchanged type is ignored, so the grouping is not rebuilt.
        if (currentType != type) {
            currentType = type
            filterCollects()
        }
    }
}
