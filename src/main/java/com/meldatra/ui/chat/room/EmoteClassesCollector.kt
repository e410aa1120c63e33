/*
 * Publishes each emote class list to the view model. Only the first list is changed, so that its
 * first class is selected and the rest are not. The shared initialized flag is then set, so later
 * lists pass through unchanged, even if the first list was empty.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.entity.kotlin.EmoteClass
import kotlinx.coroutines.flow.FlowCollector

/**
 * 表情分類收集器
 */
class EmoteClassesCollector(
    private val model: BaseChatViewModel
) : FlowCollector<List<EmoteClass>> {

    override suspend fun emit(value: List<EmoteClass>) {
        handleEmoteClasses(value)
    }

    private suspend fun handleEmoteClasses(classes: List<EmoteClass>) {
        if (!model.emoteClassesInitialized) {
            // 首次加載時，默認選中第一個
            val classesWithSelection = classes.mapIndexed { index, emoteClass ->
                emoteClass.copy(isSelected = index == 0)
            }
            model._emoteClasses.value = classesWithSelection
            model.emoteClassesInitialized = true
        } else {
            model._emoteClasses.value = classes
        }
    }
}
