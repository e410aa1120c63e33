/*
 * Orders mention spans by their start offset in the editable; when the editable is null, all spans
 * compare equal.
 */
package com.meldatra.ui.chat.room

import android.text.Editable

internal class SpanStartComparator internal constructor(private val editable: Editable?) : Comparator<MentionSpan> {
    override fun compare(lhs: MentionSpan, rhs: MentionSpan): Int =
        compareValues(editable?.getSpanStart(lhs), editable?.getSpanStart(rhs))
}
