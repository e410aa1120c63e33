/*
 * Sorts messages in ascending seqId order, so lower sequence numbers come first.
 */
package com.meldatra.ui.chat.room.manager

import com.meldatra.core.database.entity.ChatMessageEntity
import java.util.Comparator

/**
 * 消息序列號比較器
 * 按 seqId 升序排列
 */
class SeqIdComparator : Comparator<ChatMessageEntity> {
    override fun compare(o1: ChatMessageEntity, o2: ChatMessageEntity): Int {
        return compareValues(o1.seqId, o2.seqId)
    }
}
