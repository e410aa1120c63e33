/*
 * Orders share targets by the last message time of their session, most recent first.
 */
package com.meldatra.ui.memberSelection

/**
 * 会话时间排序比较器
 */
class SessionTimeComparator<T>(private val sessionMap: Map<Long, com.meldatra.core.entity.kotlin.MessageSession?>) : Comparator<com.meldatra.core.entity.kotlin.ShareTarget> {
    override fun compare(o1: com.meldatra.core.entity.kotlin.ShareTarget, o2: com.meldatra.core.entity.kotlin.ShareTarget): Int {
        // The lookups are swapped, with session1 taken from o2, so that comparing time1 to time2
        // gives descending order.
        val session1 = sessionMap[o2.id]
        val session2 = sessionMap[o1.id]

        // A target with no map entry, or with a null session, counts as time 0 and sorts last; for
        // example, 500 sorts before a missing session.
        val time1 = session1?.lastMsgTimeStamp ?: 0L
        val time2 = session2?.lastMsgTimeStamp ?: 0L

        return compareValues(time1, time2)
    }
}
