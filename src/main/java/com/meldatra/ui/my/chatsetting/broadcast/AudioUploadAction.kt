/*
 * Sends an audio Uri through the view model's file upload, typed "audio".
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.net.Uri

internal fun AudioUploadAction(fragment: BroadcastMessageFragment, uri: Uri) { fragment.viewModel.uploadAndSendFile(uri, "audio") }
