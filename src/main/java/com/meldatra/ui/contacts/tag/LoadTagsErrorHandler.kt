/*
 * Logs a tag-loading failure and publishes it as an Error in the view model's tags state, using a
 * fixed text when the exception has no message.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class LoadTagsErrorHandler(private val model: TagViewModel) {
    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        Timber.e(throwable, "Failed to load tags")
        model._tagsState.value = UiResult.Error(throwable.message ?: "Failed to load tags")
    }
}
