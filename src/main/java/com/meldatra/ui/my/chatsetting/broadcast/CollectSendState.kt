/*
 * Collects send-state results until the flow ends or the caller is cancelled, and hands each one
 * to SendStateCollector for UI updates.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow

suspend fun collectSendState(flow: Flow<UiResult<Unit>>, fragment: BroadcastMessageFragment) { flow.collect(com.meldatra.ui.my.chatsetting.broadcast.SendStateCollector(fragment)) }
