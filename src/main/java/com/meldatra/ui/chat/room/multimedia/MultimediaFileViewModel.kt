/*
 * Loads a group's or session's media messages from the repository as a live flow and publishes
 * them, along with the category that produced them, as StateFlows. Only one load runs at a time,
 * because each call cancels the collection the previous call started. The message types queried
 * come from the chosen category, and session results also drop expired burn-after-read messages.
 * The detail pager's current index and message id, plus a per-message page state map, are kept
 * here so they outlive the pages that use them.
 */
package com.meldatra.ui.chat.room.multimedia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.MultimediaFileCategory
import com.meldatra.core.repository.ChatRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MultimediaFileViewModel(
    private val chatRepository: ChatRepository,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _multimediaFiles = MutableStateFlow<List<ChatMessageEntity>>(emptyList())
    val multimediaFiles: StateFlow<List<ChatMessageEntity>> = _multimediaFiles.asStateFlow()

    private val _selectedCategory = MutableStateFlow<MultimediaFileCategory?>(null)
    val selectedCategory: StateFlow<MultimediaFileCategory?> = _selectedCategory.asStateFlow()

    /**
     * Keyed by msgId, this holds each detail page's state for the ViewModel's lifetime; entries
     * are added by updateDetailPageState and never removed here.
     */
    private val detailPageStates =
        ConcurrentHashMap<Long, MultimediaFileDetailPageState>()

    private var loadJob: Job? = null

    fun getGroupMessages(
        groupId: Long,
        userId: Long,
        category: MultimediaFileCategory? = null
    ) {
        // 将FileType转换为消息类型数组
        val msgType = getMsgTypesForCategory(category)
        // Cancelling the old collection stops a slower earlier query from overwriting the list of
        // the newly requested category.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(ioDispatcher) {
            chatRepository.getGroupMultimediaFlow(groupId, userId, msgType).collect { entities ->
                _multimediaFiles.value = entities
                // The category is published with each result, so selectedCategory changes only
                // once the new query first emits.
                _selectedCategory.value = category
            }
        }
    }

    fun getSessionMessages(
        sessionId: Long,
        userId: Long,
        category: MultimediaFileCategory? = null
    ) {
        // 将FileType转换为消息类型数组
        val msgType = getMsgTypesForCategory(category)
        loadJob?.cancel()
        loadJob = viewModelScope.launch(ioDispatcher) {
            chatRepository.getSessionMultimediaFlow(sessionId, userId, msgType).collect { entities ->
                val filtered = entities.filter {
                    // A message stays unless it is burn-after-read with no time left; for example,
                    // burnRemainingTime 0 on such a message removes it.
                    !it.shouldBurnAfterRead() || it.burnRemainingTime > 0
                }
                _multimediaFiles.value = filtered
                _selectedCategory.value = category
            }
        }
    }

    /**
     * -1 means no detail index has been set yet.
     */
    private val _detailCurrentIndex = MutableStateFlow(-1)
    val detailCurrentIndex: StateFlow<Int> = _detailCurrentIndex.asStateFlow()

    private val _detailCurrentMsgId = MutableStateFlow(0L)
    val detailCurrentMsgId: StateFlow<Long> = _detailCurrentMsgId.asStateFlow()

    fun setDetailCurrentIndex(index: Int) {
        _detailCurrentIndex.value = index
    }

    fun setDetailCurrentMsgId(msgId: Long) {
        _detailCurrentMsgId.value = msgId
    }

    fun getDetailPageState(msgId: Long): MultimediaFileDetailPageState? =
        detailPageStates[msgId]

    fun updateDetailPageState(
        msgId: Long,
        updater: (MultimediaFileDetailPageState) -> MultimediaFileDetailPageState
    ) {
        // The updater gets the stored state, or a default state if the msgId has none, and its
        // result replaces the entry.
        detailPageStates[msgId] = detailPageStates[msgId]?.let(updater) ?: updater(MultimediaFileDetailPageState())
    }

    private fun getMsgTypesForCategory(category: MultimediaFileCategory?): List<String> {
        // A null category, or any file type not listed, queries all three types.
        return when (category?.fileType) {
            MultimediaFileCategory.FileType.IMAGE -> listOf("pic")
            MultimediaFileCategory.FileType.VIDEO -> listOf("video")
            MultimediaFileCategory.FileType.DOCUMENT -> listOf("file")
            else -> listOf("pic", "video", "file")
        }
    }
}
