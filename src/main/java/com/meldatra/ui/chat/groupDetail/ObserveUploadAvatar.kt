package com.meldatra.ui.chat.groupDetail

/** Observes upload avatar result and shows snackbar. */
internal suspend fun observeUploadAvatar(fragment: GroupDetailFragment) {
    // collect suspends while the flow emits, so callers should launch this separately.
    fragment.viewModel.uploadAvatarResponse.collect(UploadAvatarCollector(fragment))
}
