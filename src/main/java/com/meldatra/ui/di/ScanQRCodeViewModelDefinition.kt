/*
 * Builds a ScanQRCodeViewModel for Koin from one scope-resolved dependency and the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.ui.qrcode.ScanQRCodeViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 *扫描 二维码
 */
internal object ScanQRCodeViewModelDefinition : (Scope, ParametersHolder) -> ScanQRCodeViewModel {
    /**
     * The lookup type is inferred from the constructor. The fixed IO dispatcher cannot be swapped
     * through Koin.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ScanQRCodeViewModel(scope.get(), Dispatchers.IO)
}
