/*
 * Click action that uploads the file at the given Uri and sends it, typed "file", through the view
 * model.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.net.Uri
import com.meldatra.ui.common.widget.AllGroupsClickListener

class FileUploadAction(
    private val fragment: BroadcastMessageFragment,
    private val uri: Uri
) : AllGroupsClickListener {
    override fun invoke() {
        fragment.viewModel.uploadAndSendFile(uri, "file")
    }
}
