package com.meldatra.ui.chat.groupDetail

/** Observes uploading avatar state and updates UI. */
internal suspend fun observeUploadingAvatar(fragment: GroupDetailFragment) {
    // collect suspends while the flow emits, so callers should launch this separately.
    fragment.viewModel.isUploadingAvatar.collect(UploadingAvatarCollector(fragment))
}
