/*
 * Orders share targets by join time, newest first.
 */
package com.meldatra.ui.memberSelection

/**
 * 加入时间排序比较器
 */
class JoinTimeComparator<T> : Comparator<com.meldatra.core.entity.kotlin.ShareTarget> {
    override fun compare(o1: com.meldatra.core.entity.kotlin.ShareTarget, o2: com.meldatra.core.entity.kotlin.ShareTarget): Int {
        // The arguments are swapped so that larger join times sort first; for example, 200 comes
        // before 100.
        return compareValues(o2.joinTime, o1.joinTime)
    }
}
