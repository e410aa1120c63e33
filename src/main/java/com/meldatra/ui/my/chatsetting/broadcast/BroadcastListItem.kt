package com.meldatra.ui.my.chatsetting.broadcast

import com.meldatra.core.entity.kotlin.BatchMessageItem

/**
 * List item (used for grouping by time)
 */
sealed class BroadcastListItem {
    /**
     * A header row for one time group, holding the raw time and its ready-made label.
     */
    data class TimeHeaderItem(val timeMillis: Long, val displayText: String) : BroadcastListItem()
    data class MessageItem(val item: BatchMessageItem) : BroadcastListItem()
}
