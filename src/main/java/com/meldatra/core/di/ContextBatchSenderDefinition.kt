/*
 * Builds the ContextBatchSender singleton, which differs from BatchSender only by taking the
 * Android context first, ahead of the dispatcher, socket helper and WorkManager.
 */
package com.meldatra.core.di

import androidx.work.WorkManager
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.core.worker.ContextBatchSender
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContextBatchSenderDefinition: (Scope, ParametersHolder) -> ContextBatchSender {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContextBatchSender {
        return ContextBatchSender(
            with(scope) {
                // androidContext() reads the context given when the Koin app started; resolution
                // fails if none was supplied.
                androidContext()
            },
            Dispatchers.Default,
            scope.get<WebSocketHelper>(
                null,
                null,
            ),
            scope.get<WorkManager>(
                null,
                null,
            ),
        )
    }
}
