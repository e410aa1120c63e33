/*
 * Suspends while collecting the pair flow into a new UploadErrorCollector until the flow ends.
 */
package com.meldatra.ui.chat.room

import kotlinx.coroutines.flow.Flow

suspend fun collectUploadErrors(
        flow: Flow<Pair<Any, Any?>>,
    ) {
        flow.collect(
            collector = UploadErrorCollector()
        )
    }
