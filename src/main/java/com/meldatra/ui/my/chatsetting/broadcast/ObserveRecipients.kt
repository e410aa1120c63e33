/*
 * Starts recipient collection again each time the receiver's view reaches STARTED and cancels it
 * below STARTED, so stopped screens never receive updates.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.meldatra.core.entity.kotlin.RecipientItem as UserInfo
import kotlinx.coroutines.flow.Flow

/**
 * This suspends until the view is destroyed, so it needs its own coroutine, or code after it waits
 * that long.
 */
suspend fun Fragment.observeRecipients(flow: Flow<List<UserInfo>>, fragment: BroadcastMessageFragment): Unit = viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { com.meldatra.ui.my.chatsetting.broadcast.collectRecipients(flow, fragment) }
