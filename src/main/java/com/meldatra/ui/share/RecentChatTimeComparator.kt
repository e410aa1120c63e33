/*
 * Orders share targets with the most recent chat time first.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.ShareTarget

/**
 * 依最近聊天時間由新到舊排序
 */
class RecentChatTimeComparator : Comparator<ShareTarget> {
    /**
     * A time of 0L, which ContactsCollector gives new contacts, sorts after every positive time.
     */
    override fun compare(o1: ShareTarget, o2: ShareTarget): Int = o2.recentChatTime.compareTo(o1.recentChatTime)
}
