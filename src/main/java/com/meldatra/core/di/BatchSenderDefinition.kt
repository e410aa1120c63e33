/*
 * Builds the BatchSender singleton for Koin from the Default dispatcher plus the WebSocketHelper
 * and WorkManager found in the same scope.
 */
package com.meldatra.core.di

import androidx.work.WorkManager
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.core.worker.BatchSender
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BatchSenderDefinition: (Scope, ParametersHolder) -> BatchSender {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BatchSender {
        // Passing null for both qualifier and parameters means each dependency must be registered
        // unqualified, or Koin fails the lookup.
        return BatchSender(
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
