/*
 * Builds a SettingSafeViewModel for Koin from one scope-resolved dependency and the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.ui.my.safe.SettingSafeViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingSafeViewModelDefinition : (Scope, ParametersHolder) -> SettingSafeViewModel {
    /**
     * The inferred lookup fails at creation time if its type is unregistered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SettingSafeViewModel(scope.get(), Dispatchers.IO)
}
