/*
 * Starts eight sibling coroutines in the receiver scope, one per flow observer of the group detail
 * fragment, so each collects on its own and none blocks another; cancelling the scope stops them
 * all.
 */
package com.meldatra.ui.chat.groupDetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches all observeData flow collectors. */
internal fun CoroutineScope.observeDataLaunches(fragment: GroupDetailFragment) {
    launch { observeGroupInfoBlock(fragment) }
    launch { observeLoadingBlock(fragment) }
    launch { observeSwitchesBlock(fragment) }
    launch { observeUpdateResultsBlock(fragment) }
    launch { observeQuitAndDissolveBlock(fragment) }
    launch { observeAvatarUploadBlock(fragment) }
    launch { fragment.viewModel.updateTopResponse.collect(UpdateTopCollector(fragment)) }
    launch { fragment.viewModel.apiResponse.collect(ApiErrorCollector(fragment)) }
}
