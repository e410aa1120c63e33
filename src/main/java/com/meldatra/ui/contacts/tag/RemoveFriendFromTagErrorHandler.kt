/*
 * Logs a failed friend removal and publishes it as an Error in the view model's remove state,
 * falling back to a fixed text when the exception message is null.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class RemoveFriendFromTagErrorHandler(private val model: TagViewModel) {
    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        Timber.e(throwable, "Failed to remove friend from tag")
        model._removeFriendFromTagState.value = UiResult.Error(throwable.message ?: "Failed to remove friend from tag")
    }
}
