/*
 * Writes the tag member limit to both the view model and CacheUtils, so every path leaves the two
 * values equal.
 */
package com.meldatra.ui.memberSelection

import com.meldatra.core.entity.kotlin.ResponseTagList
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.flow.FlowCollector

internal class TagMemberLimitCollector(
    private val viewModel: MemberSelectionViewModel
) : FlowCollector<ResponseTagList> {

    override suspend fun emit(response: ResponseTagList) {
        if (response.isSuccess) {
            // A success with no data or no limit uses 500, the same default as the failure branch.
            val limit = response.data?.tagMemberLimit ?: 500
            viewModel._tagMemberLimit.value = limit
            CacheUtils.setTagMemberLimit(limit)
        } else {
            viewModel._tagMemberLimit.value = 500
            CacheUtils.setTagMemberLimit(500)
        }
    }
}
