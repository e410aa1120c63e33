/*
 * Fills sequence-number gaps. For each gap, it loads the missing messages between the gap's
 * bounding message ids and merges them into the manager's shared message map under its cache lock.
 * It then refreshes the list once on the main dispatcher if anything new was added.
 */
package com.meldatra.ui.chat.room.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 填補消息缺口
 */
private suspend fun fillMessageGaps(gaps: List<ChatMessageManager.SeqIdGap>, manager: ChatMessageManager) {
    var hasNewMessages = false

    for (gap in gaps) {
        // Each gap is tried on its own. A positive groupId selects the group query, otherwise the
        // session query. expectedCount counts seqIds inclusively, so a gap from 5 to 8 asks for 4
        // messages.
        try {
            // 獲取缺失範圍的消息
            val messages = if (manager.groupId > 0L) {
                // 群組消息
                manager.chatRepository.loadMessagesInRange(
                    sessionId = 0L,
                    groupId = manager.groupId,
                    startMsgId = gap.beforeMsgId,
                    endMsgId = gap.afterMsgId,
                    expectedCount = (gap.endSeqId - gap.startSeqId + 1)
                )
            } else {
                // P2P消息
                manager.chatRepository.loadMessagesInRange(
                    sessionId = manager.sessionId,
                    groupId = 0L,
                    startMsgId = gap.beforeMsgId,
                    endMsgId = gap.afterMsgId,
                    expectedCount = (gap.endSeqId - gap.startSeqId + 1)
                )
            }

            // 添加到內存緩存
            synchronized(manager.cacheLock) {
                // A msgId already in the cache is never overwritten; only absent ids set
                // hasNewMessages.
                messages.forEach { entity ->
                    if (!manager.messages.containsKey(entity.msgId)) {
                        manager.messages[entity.msgId] = entity
                        hasNewMessages = true
                    }
                }
            }

            Timber.d("填補缺口 seqId ${gap.startSeqId}-${gap.endSeqId}，獲得 ${messages.size} 條訊息")
        } catch (e: Exception) {
            // A failed gap is logged and the loop moves on to the next gap.
            Timber.e(e, "填補缺口失敗: $gap")
        }
    }

    // 更新消息列表
    if (hasNewMessages) {
        // The list refresh happens once for all gaps, and only when something was added.
        withContext(Dispatchers.Main) {
            manager.updateMessagesList()
        }
    }
}
