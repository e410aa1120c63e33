/*
 * Orders chat message entities by msgId, smallest first, for use by sorting calls on message
 * lists.
 */
package com.meldatra.ui.chat.room.manager

import com.meldatra.core.database.entity.ChatMessageEntity

class MessageIdComparator :Comparator<ChatMessageEntity>{
    override fun compare(o1: ChatMessageEntity, o2: ChatMessageEntity): Int {
        return compareValues(o1.msgId,o2.msgId)
    }
}
