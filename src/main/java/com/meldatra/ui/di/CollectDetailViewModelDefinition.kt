/*
 * Builds a CollectDetailViewModel for Koin from one scope-resolved dependency.
 */
package com.meldatra.ui.di

import com.meldatra.ui.my.collect.CollectDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 我的收藏
 */
internal object CollectDetailViewModelDefinition : (Scope, ParametersHolder) -> CollectDetailViewModel {
    /**
     * The untyped get() infers its type from the constructor parameter, so changing that
     * parameter's type changes what is looked up.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        CollectDetailViewModel(scope.get())
}
