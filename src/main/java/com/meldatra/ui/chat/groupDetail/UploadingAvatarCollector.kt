package com.meldatra.ui.chat.groupDetail

import kotlinx.coroutines.flow.FlowCollector

/** Updates avatar row enabled state based on uploading state. */
class UploadingAvatarCollector(
    private val fragment: GroupDetailFragment,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // The avatar row is disabled while uploading. Nothing happens when bindings is null.
        fragment.bindings?.cfbGroupAvatar?.isEnabled = !value
    }
}
