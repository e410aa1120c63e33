/*
 * Suspends while it collects class lists into the fragment's adapter, and returns only when the
 * flow completes or the caller is cancelled.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import com.meldatra.core.entity.kotlin.EmoteClass as ClassItem
import kotlinx.coroutines.flow.Flow

suspend fun collectClassList(flow: Flow<List<ClassItem>>, fragment: BroadcastMessageFragment) { flow.collect(com.meldatra.ui.my.chatsetting.broadcast.ClassListCollector(fragment)) }
