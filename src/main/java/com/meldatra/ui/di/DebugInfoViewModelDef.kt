/*
 * Supplies Koin with a DebugInfoViewModel that needs no dependencies, so both the scope and the
 * parameters go unused, as their underscore names mark.
 */
package com.meldatra.ui.di

import com.meldatra.ui.my.common.debuginfo.DebugInfoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DebugInfoViewModelDef : (Scope, ParametersHolder) -> DebugInfoViewModel {
    override operator fun invoke(
            _scope: Scope,
            _parametersHolder: ParametersHolder
    ): DebugInfoViewModel {
        return DebugInfoViewModel()
    }
}
