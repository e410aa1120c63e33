/*
 * Builds a MyViewModel for Koin from two scope-resolved dependencies and the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.ui.my.MyViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyViewModelDefinition : (Scope, ParametersHolder) -> MyViewModel {
    /**
     * Each get() is typed by its constructor slot. The dispatcher is not injectable.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        MyViewModel(scope.get(), scope.get(), Dispatchers.IO)
}
