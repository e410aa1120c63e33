/*
 * Orders search results newest first by the create time of each result's first message; results
 * with no messages count as zero and sort last.
 */
package com.meldatra.ui.search.all

import com.meldatra.core.entity.kotlin.SearchAllResult

class CreateTimeComparator : Comparator<SearchAllResult> {
        override fun compare(o1: SearchAllResult, o2: SearchAllResult): Int {
            return compareValues(o2.messages.getOrNull(0)?.createTime ?: 0L, o1.messages.getOrNull(0)?.createTime ?: 0L)
        }
}
