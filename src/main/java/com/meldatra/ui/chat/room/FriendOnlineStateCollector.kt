/*
 * Copies each emitted Boolean and String pair unchanged into the view model's friend online
 * status.
 */
package com.meldatra.ui.chat.room

import kotlinx.coroutines.flow.FlowCollector

class FriendOnlineStateCollector(
    private val model: BaseChatViewModel
) : FlowCollector<Pair<Boolean, String>> {
    override suspend fun emit(value: Pair<Boolean,String>) {
        model._friendOnlineStatus.value = value
    }
}
