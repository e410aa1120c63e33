package com.meldatra.ui.chat.groupDetail

/** Observes dissolve group API and shows result. */
internal suspend fun observeDissolveGroup(fragment: GroupDetailFragment) {
    fragment.viewModel.dissolveGroupResponse.collect(DissolveGroupCollector(fragment))
}
