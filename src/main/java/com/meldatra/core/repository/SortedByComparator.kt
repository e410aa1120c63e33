/*
 * Orders chat message entities by ascending msgId, for any sort that takes a Comparator.
 */
package com.meldatra.core.repository

import com.meldatra.core.database.entity.ChatMessageEntity
import java.util.Comparator

/**
 * 按 msgId 升序比较群消息
 */
class SortedByComparator : Comparator<ChatMessageEntity> {
    override fun compare(o1: ChatMessageEntity, o2: ChatMessageEntity): Int {
        return compareValues(o1.msgId, o2.msgId)
    }
}
