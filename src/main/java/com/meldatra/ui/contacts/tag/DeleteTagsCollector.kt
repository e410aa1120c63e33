/*
 * Sends each delete-tags result to the view model's delete-tags flow, suspending on each emit; a
 * success also reloads the tags, and loading or idle change nothing.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 刪除標籤收集器
 */
class DeleteTagsCollector(private val model: TagViewModel) : FlowCollector<UiResult<*>> {
    override suspend fun emit(value: UiResult<*>) {
        handleDeleteTagsResult(value)
    }
    
    private suspend fun handleDeleteTagsResult(result: UiResult<*>) {
        when (result) {
            is UiResult.Success<*> -> {
                // The success is emitted before the reload, carrying the same data in a new
                // wrapper.
                model._removeDeleteTags.emit(UiResult.Success(result.data))
                model.loadTags() // 刷新標籤列表
            }
            is UiResult.Error -> {
                model._removeDeleteTags.emit(UiResult.Error(result.message))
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
