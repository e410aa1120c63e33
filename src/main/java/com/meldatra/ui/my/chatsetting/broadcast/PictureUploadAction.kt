package com.meldatra.ui.my.chatsetting.broadcast

import android.net.Uri

/**
 * Uploads the picked picture through the ViewModel and sends it as a "pic" file.
 */
class PictureUploadAction(private val broadcast: BroadcastMessageFragment, private val uri: Uri) : () -> Unit {
    override fun invoke() {
        // Each invocation requests a new upload of the same uri.
        broadcast.viewModel.uploadAndSendFile(uri, "pic")
    }
}
