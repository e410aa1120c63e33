/*
 * Builds a collector that ignores the emitted list's contents and reloads display names from the
 * view model.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import kotlinx.coroutines.flow.FlowCollector

/**
 * If bindings is null, the update is skipped silently.
 */
fun RecipientsCollector(fragment: BroadcastMessageFragment): FlowCollector<kotlin.collections.List<com.meldatra.core.entity.kotlin.RecipientItem>> = FlowCollector { list -> fragment.bindings?.tvRecipientsContent?.setText(fragment.viewModel.getRecipientsDisplayNames()) }
