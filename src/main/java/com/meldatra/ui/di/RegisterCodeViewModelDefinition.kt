/*
 * Builds a RegisterCodeViewModel for Koin from one scope-resolved dependency and the IO
 * dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.ui.qrcode.RegisterCodeViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 *注册 二维码
 */
internal object RegisterCodeViewModelDefinition : (Scope, ParametersHolder) -> RegisterCodeViewModel {
    /**
     * The get() infers its type from the first constructor parameter and fails if nothing of that
     * type is registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = RegisterCodeViewModel(scope.get(), Dispatchers.IO)
}
