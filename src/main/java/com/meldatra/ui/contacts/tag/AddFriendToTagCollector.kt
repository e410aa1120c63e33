/*
 * Writes each add-friend-to-tag result into the view model's add-friend state; a success also
 * reloads the tags, and loading or idle change nothing.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 為朋友添加標籤收集器
 */
class AddFriendToTagCollector(private val model: TagViewModel) : FlowCollector<UiResult<*>> {
    override suspend fun emit(value: UiResult<*>) {
        handleResult(value)
    }
    
    private fun handleResult(result: UiResult<*>) {
        when (result) {
            is UiResult.Success<*> -> {
                // Stores a new success around the same data before reloading, so the state is set
                // first.
                model._addFriendToTagState.value = UiResult.Success(result.data)
                model.loadTags() // 刷新標籤列表
            }
            is UiResult.Error -> {
                model._addFriendToTagState.value = result
            }
            is UiResult.Loading -> {
                // 不需要額外操作
            }
            UiResult.Idle -> {
                // 不需要額外操作
            }
        }
    }
}
