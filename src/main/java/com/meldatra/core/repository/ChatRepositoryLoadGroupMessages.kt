/*
 * Loads one page of a group's messages for the current user, reading the local DAO first and
 * asking the server only when the local page is empty, then storing server rows with
 * reconciliation. The loop repeats while no displayable message has been collected, moving its
 * cursor past each hidden page. The cursor reads older than beforeID, newer than afterID, or the
 * latest rows. The final list is deduplicated, sorted by msgId and cut to limit, keeping the
 * newest rows for older or first loads and the oldest for incremental loads.
 */
package com.meldatra.core.repository

import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.RequestGetGroupChat
import com.meldatra.core.utils.CacheUtils
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * 載入群聊訊息（增量更新）
 */
suspend fun loadGroupMessages(
    unReadMaxID: Long,
    fromID: Long,
    repository: ChatRepository,
    groupId: Long,
    limit: Int
): List<ChatMessageEntity> {
    // Any exception other than cancellation, network or database, is logged and yields an empty list.
    return try {
        val chatMessageDao = repository.chatMessageDao
        val result = ArrayList<ChatMessageEntity>()
        // These are working copies, so the original arguments still choose the trimming direction
        // at the end.
        var beforeID = unReadMaxID
        var afterID = fromID

        // 持續往前/往後翻頁，直到取得可顯示的訊息或沒有更多資料
        while (result.size <= 0) {
            // 撈本地訊息
            val localMessages = when {
                // beforeID wins when both cursors are positive, and each query asks for limit * 2
                // rows.
                beforeID > 0 -> {
                    // 加載更舊訊息
                    chatMessageDao.getGroupMessagesBefore(groupId, CacheUtils.getUserId(), beforeID, limit * 2)
                }
                afterID > 0 -> {
                    // 增量更新
                    chatMessageDao.getGroupMessagesAfter(groupId, CacheUtils.getUserId(), afterID, limit * 2)
                }
                else -> {
                    // 首次載入
                    chatMessageDao.getLatestGroupMessages(groupId, CacheUtils.getUserId(), limit * 2)
                }
            }

            var pageMessages: List<ChatMessageEntity> = localMessages
            if (localMessages.isEmpty()) {
                // 若本地沒資料，向伺服器請求歷史群聊訊息
                val response = repository.networkRepository.getGroupChat(
                    RequestGetGroupChat(
                        groupID = groupId,
                        fromID = afterID,
                        unReadMaxID = beforeID
                    )
                )
                if (response.isSuccess && response.data != null) {
                    val serverEntities = response.data!!.map { ChatMessageEntity.fromChat(it, CacheUtils.getUserId()) }
                    pageMessages = serverEntities
                    if (serverEntities.isNotEmpty()) {
                        // Saves every fetched row, including ones the display filter drops.
                        chatMessageDao.insertAllWithReconciliation(
                            messages = serverEntities,
                            sessionId = 0L,
                            groupId = groupId,
                            ownerId = CacheUtils.getUserId()
                        )
                    }
                    // 合併、去重並排序後，只保留可顯示的訊息
                    result.addAll(
                        (localMessages + serverEntities)
                            .distinctBy { it.msgId }
                            .sortedBy { it.msgId }
                            .filter { it.status == 1 || (it.status == 6 && !it.isMessageBurn) || (it.isMessageBurn && it.burnRemainingTime > 0) }
                    )
                    if (serverEntities.isEmpty()) {
                        break
                    }
                } else {
                    // Displayable means status 1, status 6 when not burn, or a burn message with
                    // time left, so a burn row with status 1 and 0 seconds left still passes.
                    result.addAll(localMessages.filter {
                        it.status == 1 || (it.status == 6 && !it.isMessageBurn) || (it.isMessageBurn && it.burnRemainingTime > 0)
                    })
                    // A failed request ends paging, and since the local page was empty the result
                    // stays empty.
                    break
                }
            } else {
                result.addAll(localMessages.filter {
                    it.status == 1 || (it.status == 6 && !it.isMessageBurn) || (it.isMessageBurn && it.burnRemainingTime > 0)
                })
            }

            // 依目前的結果（或本頁原始資料）移動游標
            val source = if (result.isNotEmpty()) result else pageMessages
            // The loop only repeats with an empty result, so the cursor steps past the raw page
            // rows.
            if (source.isEmpty()) {
                break
            }
            when {
                // If ids 40 to 49 were all hidden, the next query asks for rows before 40. The
                // first-load branch also sets beforeID, so later passes page older.
                beforeID > 0 -> beforeID = source.minOf { it.msgId }
                // Incremental mode moves forward to the largest id seen.
                afterID > 0 -> afterID = source.maxOf { it.msgId }
                else -> beforeID = source.minOf { it.msgId }
            }
        }

        // 去重併排序
        result.distinctBy { it.msgId }
            .sortedBy { it.msgId }
            .let { if (unReadMaxID > 0 || fromID <= 0) it.takeLast(limit) else it.take(limit) }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation is not turned into an empty list.
        throw e
    } catch (e: Exception) {
        Timber.d("載入群聊訊息失敗, ${e.message}")
        emptyList()
    }
}
