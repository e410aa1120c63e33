/*
 * Hands the stored Uri to the fragment's view model for upload and sending, passing "video" as the
 * second argument.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.net.Uri
import kotlin.jvm.internal.Lambda

internal class UploadVideoAction(
    private val fragment: BroadcastMessageFragment,
    private val uri: Uri
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.fragment.viewModel.uploadAndSendFile(this.uri, "video")
    }
}
