/*
 * Loads one page of visible messages for a chat session. It reads up to twice the limit from the
 * local database, and queries the server only when the local page is empty, storing whatever comes
 * back. It filters each page down to visible messages and moves a paging cursor until something
 * visible turns up or the data runs out. The result is deduplicated, sorted by msgId and cut to
 * the limit.
 */
package com.meldatra.core.repository

import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.RequestGetFriendChatList
import com.meldatra.core.utils.CacheUtils
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun ChatRepository.loadSessionMessages(
    unReadMaxId: Long,
    fromId: Long,
    sessionId: Long,
    limit: Int
): List<ChatMessageEntity> {
    return try {
        val messages = mutableListOf<ChatMessageEntity>()
        // These are the two cursors. beforeId pages backwards and wins when both are positive;
        // afterId pages forwards. When both are zero, the latest messages are read.
        var beforeId = unReadMaxId
        var afterId = fromId

        // Keep paging until at least one visible message is found
        while (messages.isEmpty()) {
            val localMessages = when {
                // Twice the limit is read to leave room for rows the visibility filter drops.
                beforeId > 0 -> chatMessageDao.getSessionMessagesBefore(sessionId, CacheUtils.getUserId(), beforeId, limit * 2)
                afterId > 0 -> chatMessageDao.getSessionMessagesAfter(sessionId, CacheUtils.getUserId(), afterId, limit * 2)
                else -> chatMessageDao.getLatestSessionMessages(sessionId, CacheUtils.getUserId(), limit * 2)
            }
            var pageMessages = localMessages

            if (localMessages.isEmpty()) {
                // The server is asked only when the local page is empty, and both cursors are sent
                // so it can page the same way.
                val response = networkRepository.getChat(
                    RequestGetFriendChatList(
                        chatSessionID = sessionId,
                        fromID = afterId,
                        unReadMaxID = beforeId
                    )
                )
                if (response.isSuccess && response.data != null) {
                    val entities = response.data!!.map { ChatMessageEntity.fromChat(it, CacheUtils.getUserId()) }
                    pageMessages = entities
                    if (entities.isNotEmpty()) {
                        chatMessageDao.insertAllWithReconciliation(
                            entities,
                            sessionId,
                            0L,
                            CacheUtils.getUserId()
                        )
                    }
                    // localMessages is empty in this branch, so the merge amounts to deduplicating
                    // and sorting the server entities before filtering.
                    messages.addAll(
                        (localMessages + entities)
                            .distinctBy { it.msgId }
                            .sortedBy { it.msgId }
                            .filter {
                                // Visible means status 1, status 6 (read) unless it burns, or a burn message
                                // with time remaining.
                                it.status == 1 || (it.status == 6 && !it.isMessageBurn) || (it.isMessageBurn && it.burnRemainingTime > 0)
                            }
                    )
                    // An empty server page means there is nothing more in this direction, so the
                    // loop stops with whatever was collected.
                    if (entities.isEmpty()) {
                        break
                    }
                } else {
                    // On a failed call localMessages is empty, so nothing is added and the result
                    // is empty.
                    messages.addAll(
                        localMessages.filter {
                            it.status == 1 || (it.status == 6 && !it.isMessageBurn) || (it.isMessageBurn && it.burnRemainingTime > 0)
                        }
                    )
                    break
                }
            } else {
                messages.addAll(
                    localMessages.filter {
                        it.status == 1 || (it.status == 6 && !it.isMessageBurn) || (it.isMessageBurn && it.burnRemainingTime > 0)
                    }
                )
            }

            // Move the paging cursor past what was just read
            val cursorSource = if (messages.isNotEmpty()) messages else pageMessages
            // A non-empty messages list ends the loop anyway, so in practice the cursor advances
            // from pageMessages. That way a page of only hidden messages still moves paging on.
            if (cursorSource.isEmpty()) {
                break
            }
            when {
                // The latest mode also moves beforeId, so the next pass pages backwards from the
                // oldest message read.
                beforeId > 0 -> beforeId = cursorSource.minOf { it.msgId }
                afterId > 0 -> afterId = cursorSource.maxOf { it.msgId }
                else -> beforeId = cursorSource.minOf { it.msgId }
            }
        }

        val ordered = messages.distinctBy { it.msgId }
            .sortedBy { it.msgId }
        // With limit 20 and forward paging from fromId, the 20 oldest visible messages after the
        // cursor are kept. Otherwise the 20 newest are kept.
        if (unReadMaxId <= 0 && fromId > 0) ordered.take(limit) else ordered.takeLast(limit)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine stops instead of getting an empty
        // list.
        throw e
    } catch (e: Exception) {
        Timber.d(e, "載入單聊訊息失敗")
        emptyList()
    }
}
