package com.meldatra.ui.createGroup

/**
 * Result of uploading the group avatar: the uploaded file's URL, or why it failed.
 */
sealed class UploadAvatarEvent {
    data class Success(val url: String) : UploadAvatarEvent()
    data class Failure(val message: String) : UploadAvatarEvent()
}
