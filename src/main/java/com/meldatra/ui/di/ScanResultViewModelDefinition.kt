/*
 * Builds a ScanResultViewModel for Koin from one scope-resolved dependency and the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.ui.qrcode.ScanResultViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 *扫描 二维码  结果
 */
internal object ScanResultViewModelDefinition : (Scope, ParametersHolder) -> ScanResultViewModel {
    /**
     * Passed parameters are ignored. Each call builds a fresh view model whose dependency type is
     * inferred from its first constructor parameter.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ScanResultViewModel(scope.get(), Dispatchers.IO)
}
