/*
 * Handles the outcome of removing a friend from a tag. RemoveFriendFromTagUiStateCollector maps
 * each raw BaseResponseData to Success when its code is 0 and to Error otherwise, and
 * RemoveFriendFromTagCollector consumes UiResult values by writing them to the view model's remove
 * state and reloading tags after a success.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class RemoveFriendFromTagCollector(private val model: TagViewModel) : FlowCollector<UiResult<*>> {
    override suspend fun emit(value: UiResult<*>) {
        handleState(value)
    }
    
    private suspend fun handleState(state: UiResult<*>) {
        when (state) {
            is UiResult.Success -> {
                model._removeFriendFromTagState.value = UiResult.Success(state.data)
                // Called only after the success state is written, so observers get the removal
                // result before any state change the reload makes.
                model.loadTags()
            }
            is UiResult.Error -> {
                model._removeFriendFromTagState.value = state
            }
            else -> {}
        }
    }
}

class RemoveFriendFromTagUiStateCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as BaseResponseData
        val result = if (response.code == 0) {
            UiResult.Success(value)
        } else {
            UiResult.Error(
                response.msg ?: "Failed to remove friend from tag",
                value
            )
        }
        collector.emit(result)
    }
}
