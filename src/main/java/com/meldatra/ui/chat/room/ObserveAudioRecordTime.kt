/*
 * Shows each emitted second count in the audio bar's time view, padded to two digits, so 7 shows
 * as 00:07.
 */
package com.meldatra.ui.chat.room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * 將錄音秒數顯示為 00:ss
 */
internal suspend fun observeAudioRecordTime(
    flow: Flow<Int>,
    fragment: BaseChatFragment,
) {
    flow.collectLatest { second ->
        fragment.bindings?.includeAudioBar?.tvTime?.text = "00:" + String.format("%02d", second)
    }
}
