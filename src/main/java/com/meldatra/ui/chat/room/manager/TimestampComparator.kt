/*
 * Orders chat message entities by timestamp, earliest first. Equal timestamps compare as 0, so a
 * stable sort keeps their existing relative order.
 */
package com.meldatra.ui.chat.room.manager

import com.meldatra.core.database.entity.ChatMessageEntity

class TimestampComparator :Comparator<ChatMessageEntity>
{
    override fun compare(o1: ChatMessageEntity, o2: ChatMessageEntity): Int {
        val timestamp1 = o1.timestamp
        val timestamp2 = o2.timestamp
        return compareValues(timestamp1,timestamp2)
    }
}
