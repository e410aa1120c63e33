/*
 * Ties send-state collection to the receiver's view lifecycle, so it runs only while that view is
 * at least STARTED.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.Flow

/**
 * viewLifecycleOwner throws if it is read before the view exists, so call this only after the view
 * is created.
 */
suspend fun Fragment.observeSendState(flow: Flow<UiResult<Unit>>, fragment: BroadcastMessageFragment): Unit = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { com.meldatra.ui.my.chatsetting.broadcast.collectSendState(flow, fragment) }
