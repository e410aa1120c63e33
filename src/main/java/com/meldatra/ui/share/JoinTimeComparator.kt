/*
 * Orders share targets with the newest join time first.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.ShareTarget

/**
 * 依加入時間由新到舊排序
 */
class JoinTimeComparator : Comparator<ShareTarget> {
    /**
     * Comparing o2 to o1 gives descending order.
     */
    override fun compare(o1: ShareTarget, o2: ShareTarget): Int = o2.joinTime.compareTo(o1.joinTime)
}
