/*
 * Applies tag-member results to the view model: a success unpacks the TagMemberResponse into the
 * original member list and the members stream, and an error passes on only its message.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.TagMemberResponse
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class TagMembersCollector(private val model: TagViewModel) : FlowCollector<UiResult<*>> {
    override suspend fun emit(value: UiResult<*>) {
        handleState(value)
    }
    
    private suspend fun handleState(state: UiResult<*>) {
        when (state) {
            is UiResult.Success -> {
                val response = state.data as TagMemberResponse
                val members = response.data
                model.originalMembersList = members
                model._tagMembers.emit(UiResult.Success(members))
            }
            is UiResult.Error -> {
                // The response carried by the incoming Error is dropped here.
                model._tagMembers.emit(UiResult.Error(state.message))
            }
            else -> {}
        }
    }
}
