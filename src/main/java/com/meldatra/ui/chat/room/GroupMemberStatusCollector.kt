/*
 * Each emission resets the adapter display mode from the view model's self role; the emitted map
 * is ignored.
 */
package com.meldatra.ui.chat.room

import kotlinx.coroutines.flow.FlowCollector

class GroupMemberStatusCollector(private val fragment: BaseChatFragment) : FlowCollector<Map<*, *>?> {
    override suspend fun emit(value: Map<*, *>?) {
        fragment.chatAdapter.setDisplayMode(fragment.viewModel.getSelfRole())
    }
}
