package com.meldatra.ui.chat.groupDetail

/** Observes quit group API response and handles success/error. */
internal suspend fun observeQuitGroup(fragment: GroupDetailFragment) {
    // collect suspends while the flow emits, so callers should launch this separately.
    fragment.viewModel.quitGroupResponse.collect(QuitGroupCollector(fragment))
}
