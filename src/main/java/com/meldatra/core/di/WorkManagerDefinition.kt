/*
 * Supplies WorkManager by asking WorkManager.getInstance for the instance tied to the scope's
 * Android context.
 */
package com.meldatra.core.di

import androidx.work.WorkManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WorkManagerDefinition: (Scope, ParametersHolder) -> WorkManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WorkManager {
        return WorkManager.getInstance(
            with(scope) {
                androidContext()
            }
        )
    }
}
