/*
 * Applies tag-list results to the view model: a success stores the tags as the original list,
 * publishes them and caches the tag member limit, and an error is republished with only its
 * message.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.ResponseTagList
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class TagsCollector(private val model: TagViewModel) : FlowCollector<UiResult<*>> {
    override suspend fun emit(value: UiResult<*>) {
        handleState(value)
    }
    
    private suspend fun handleState(state: UiResult<*>) {
        when (state) {
            is UiResult.Success -> {
                val response = state.data as ResponseTagList
                // A null data or null tags field yields an empty list, so the success state never
                // holds null.
                val tags = response.data?.tags ?: emptyList()
                model.originalTagsList = tags
                model._tagsState.value = UiResult.Success(tags)
                
                // Stores the tag member limit, 500 when the response has none
                val tagMemberLimit = response.data?.tagMemberLimit ?: 500
                CacheUtils.setTagMemberLimit(tagMemberLimit)
            }
            is UiResult.Error -> {
                model._tagsState.value = UiResult.Error(state.message)
            }
            else -> {}
        }
    }
}
