/*
 * Feeds each create-tag result into the view model's create-tag state; a success carrying tag data
 * also reloads the tags, while loading or idle change nothing.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.core.entity.kotlin.ResponseCreateTag
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * 創建標籤收集器
 */
class CreateTagCollector(private val model: TagViewModel) : FlowCollector<UiResult<*>> {
    override suspend fun emit(value: UiResult<*>) {
        handleCreateTagResult(value)
    }
    
    private suspend fun handleCreateTagResult(result: UiResult<*>) {
        when (result) {
            is UiResult.Success<*> -> {
                // Expects a success to hold a ResponseCreateTag, as its mapping collector makes;
                // other data fails the cast.
                val tagData = (result.data as ResponseCreateTag).data
                if (tagData != null) {
                    model._createTagState.emit(UiResult.Success(tagData))
                    model.loadTags() // 刷新標籤列表
                } else {
                    // No tag data turns the success into an error, with no reload.
                    model._createTagState.emit(UiResult.Error("創建標籤失敗：未返回標籤信息"))
                }
            }
            is UiResult.Error -> {
                model._createTagState.emit(UiResult.Error(result.message))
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
