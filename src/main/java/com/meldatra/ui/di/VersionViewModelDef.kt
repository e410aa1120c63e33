/*
 * Builds a VersionViewModel for Koin from the network repository in the requesting scope, and
 * leaves the parameters holder unused.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.my.common.aboutme.VersionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing the function type lets this object be passed wherever Koin expects a definition
 * lambda.
 */
object VersionViewModelDef : (Scope, ParametersHolder) -> VersionViewModel {
    override operator fun invoke(
            _scope: Scope,
            _parametersHolder: ParametersHolder
    ): VersionViewModel {
        return VersionViewModel(_scope.get<NetworkRepository>())
    }
}
