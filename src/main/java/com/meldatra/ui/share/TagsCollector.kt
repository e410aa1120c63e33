/*
 * Converts a successful tag-list response into ShareTarget entries and posts them to
 * _oringinalTags, replacing the earlier list; a failed response, or one with no tags, posts an
 * empty list instead.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.ResponseTagList
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.entity.kotlin.TargetId
import kotlinx.coroutines.flow.FlowCollector

class TagsCollector(private val viewModel: UnifiedShareViewModel) : FlowCollector<ResponseTagList> {
    override suspend fun emit(value: ResponseTagList) {
        if (value.data?.tags != null && value.isSuccess) {
            val tmp = viewModel._targetsMap.value?.toMutableMap() ?: mutableMapOf()
            val newTags = value.data?.tags?.map { item ->
                val tKey = TargetId(item.id.toLong(), true)
                // Each tag becomes a target flagged isTag whose display name appends the count in
                // brackets, e.g. tagName "A" with tagCount 3 gives "A(3)".
                ShareTarget(
                    item.id.toLong(),
                    "${item.tagName}(${item.tagCount})",
                    "",
                    false,
                    "",
                    isTag = true,
                    tagCount = item.tagCount
                )
            } ?: listOf()
            viewModel._oringinalTags.postValue(newTags)
        } else {
            viewModel._oringinalTags.postValue(listOf())
        }
    }
}
