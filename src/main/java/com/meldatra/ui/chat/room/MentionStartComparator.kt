/*
 * Orders MentionInfo entries by ascending start offset through compareValues.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.entity.kotlin.MentionInfo
import java.util.Comparator

internal val mentionStartComparator: Comparator<MentionInfo> =
    Comparator { a, b -> compareValues(a.start, b.start) }
