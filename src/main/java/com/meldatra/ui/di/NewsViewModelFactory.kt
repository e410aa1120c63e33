/*
 * Builds a NewsViewModel from the message session repository, the network repository and the
 * preferences manager, each resolved from the Koin scope when Koin invokes this factory.
 */
package com.meldatra.ui.di

import com.meldatra.core.preferences.PreferencesManager
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.news.NewsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NewsViewModelFactory : (Scope, ParametersHolder) -> NewsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): NewsViewModel = NewsViewModel(
        scope.get<MessageSessionRepository>(),
        scope.get<NetworkRepository>(),
        scope.get<PreferencesManager>()
    )
}
