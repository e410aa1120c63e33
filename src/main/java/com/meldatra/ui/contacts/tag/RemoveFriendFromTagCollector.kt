package com.meldatra.ui.contacts.tag

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class RemoveFriendFromTagCollector(private val model: TagViewModel) : FlowCollector<UiResult> {
    override suspend fun emit(value: UiResult) {
        handleState(value)
    }
    
    private suspend fun handleState(state: UiResult) {
        when (state) {
            is UiResult.Success -> {
                model._removeFriendFromTagState.value = UiResult.Success(state.data)
                // Tags reload only after a successful removal.
                model.loadTags()
            }
            is UiResult.Error -> {
                // The error, raw response included, is published unchanged.
                model._removeFriendFromTagState.value = state
            }
            else -> {}
        }
    }
}
