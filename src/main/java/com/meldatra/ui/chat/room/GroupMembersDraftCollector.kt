/*
 * On a non-empty member map, refreshes draft names from the current session's draft and draft tag
 * name.
 */
package com.meldatra.ui.chat.room

import kotlinx.coroutines.flow.FlowCollector

class GroupMembersDraftCollector(private val fragment: BaseChatFragment) : FlowCollector<Map<*, *>> {
    override suspend fun emit(value: Map<*, *>) {
        // An empty map or a null session leaves the draft unchanged.
        if (value.isNotEmpty()) {
            val session = fragment.viewModel.messageSessionInfo.value
            if (session != null) {
                fragment.updateDraftNamesIfNeeded(session.draft, session.draftTagName)
            }
        }
    }
}
