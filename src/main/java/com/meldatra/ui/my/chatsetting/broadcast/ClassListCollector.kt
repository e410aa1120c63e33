/*
 * Builds a collector that passes each emitted class list straight into the fragment's class
 * adapter through submitList.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import kotlinx.coroutines.flow.FlowCollector

fun ClassListCollector(fragment: BroadcastMessageFragment): FlowCollector<kotlin.collections.List<com.meldatra.core.entity.kotlin.EmoteClass>> = FlowCollector { classes -> fragment.classAdapter.submitList(classes) }
