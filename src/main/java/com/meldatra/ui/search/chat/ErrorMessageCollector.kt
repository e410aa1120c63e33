/*
 * Logs each error string collected from a flow at debug level; nothing is shown to the user.
 */
package com.meldatra.ui.search.chat

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

object ErrorMessageCollector : FlowCollector<String> {

    override suspend fun emit(value: String) {
        logError(value)
    }

    private fun logError(error: String) {
        Timber.d("Search error: $error")
    }
}
