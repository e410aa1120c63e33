/*
 * Reacts to the outcome of removing a tag member. Only a Success result does anything. Error,
 * Loading and Idle results are dropped silently.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.TagMember
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class RemoveMemberCollector(private val model: TagViewModel, private val member: TagMember) : FlowCollector<UiResult<*>> {
    override suspend fun emit(value: UiResult<*>) {
        when (value) {
            is UiResult.Error, is UiResult.Loading, is UiResult.Idle -> {
                // do nothing
            }

            is UiResult.Success -> {
                // Reloads the members of the removed member's tag, so the list reflects the
                // removal.
                model.loadTagMembers(member.tagId)
            }
        }
    }
}
