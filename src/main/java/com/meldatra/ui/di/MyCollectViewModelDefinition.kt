/*
 * Builds a MyCollectViewModel for Koin from two scope-resolved dependencies and the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.ui.my.collect.MyCollectViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 我的收藏
 */
internal object MyCollectViewModelDefinition : (Scope, ParametersHolder) -> MyCollectViewModel {
    /**
     * Both get() calls take their types from the constructor parameters, so argument order
     * matters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        MyCollectViewModel(scope.get(), scope.get(), Dispatchers.IO)
}
