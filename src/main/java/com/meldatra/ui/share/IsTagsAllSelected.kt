/*
 * Returns true for a non-empty list with every target selected.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.ShareTarget

object IsTagsAllSelected : (List<ShareTarget>) -> Boolean {
    /**
     * An empty list returns false.
     */
    override fun invoke(list: List<ShareTarget>): Boolean = list.isNotEmpty() && list.all { it.selected }
}
