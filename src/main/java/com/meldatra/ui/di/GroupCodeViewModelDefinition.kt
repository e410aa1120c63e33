/*
 * Builds a GroupCodeViewModel for Koin from two scope-resolved dependencies and the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.ui.chat.groupDetail.qrcode.GroupCodeViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GroupCodeViewModelDefinition : (Scope, ParametersHolder) -> GroupCodeViewModel {
    /**
     * Each get() resolves the type of the matching constructor parameter, so the two lookups can
     * differ.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GroupCodeViewModel(scope.get(), scope.get(), Dispatchers.IO)
}
