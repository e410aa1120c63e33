/*
 * Sorts chat message entities by ascending msgId, with equal ids comparing as zero.
 */
package com.meldatra.core.repository

import com.meldatra.core.database.entity.ChatMessageEntity
import java.util.Comparator

class ChatRepositorySessionMessagesComparator :
    Comparator<ChatMessageEntity> {
    override fun compare(
        a: ChatMessageEntity,
        b: ChatMessageEntity,
    ): Int = compareValues(a.msgId, b.msgId)
}
