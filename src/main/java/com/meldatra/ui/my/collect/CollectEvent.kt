package com.meldatra.ui.my.collect

import androidx.annotation.StringRes
import com.meldatra.core.entity.kotlin.Collect

/**
 * One-off results of MyCollectViewModel for the list screen.
 */
sealed class CollectEvent {
    /** Open the share screen for the favourite with this id. */
    data class ForwardRequest(val id: Long) : CollectEvent()
    /** Save this favourite's file to the device. */
    data class DownloadRequest(val collect: Collect) : CollectEvent()
    data class SendSuccess(@StringRes val messageRes: Int) : CollectEvent()
    data class ShowError(val message: String) : CollectEvent()
}
