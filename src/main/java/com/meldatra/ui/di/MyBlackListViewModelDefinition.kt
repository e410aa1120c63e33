/*
 * Builds a MyBlackListViewModel for Koin from two inferred scope lookups and the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.ui.my.privacy.black.MyBlackListViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MyBlackListViewModelDefinition : (Scope, ParametersHolder) -> MyBlackListViewModel {
    /**
     * The two get() calls resolve by the first and second constructor parameter types
     * respectively.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        MyBlackListViewModel(scope.get(), scope.get(), Dispatchers.IO)
}
