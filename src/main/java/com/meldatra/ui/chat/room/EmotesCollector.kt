/*
 * Writes each emitted emote list straight into the view model's emotes state, replacing the
 * previous list with no filtering or merging.
 */
package com.meldatra.ui.chat.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * 表情收集器
 */
class EmotesCollector(
    private val model: BaseChatViewModel
) : FlowCollector<List<com.meldatra.core.entity.kotlin.Emote>> {

    override suspend fun emit(value: List<com.meldatra.core.entity.kotlin.Emote>) {
        handleEmotes(value)
    }

    private suspend fun handleEmotes(emotes: List<com.meldatra.core.entity.kotlin.Emote>) {
        model._emotes.value = emotes
    }
}
