/*
 * Builds a LoginViewModel from the network repository, the local notification setting helper and
 * the preferences manager, all resolved from the Koin scope, and adds the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.core.entity.kotlin.LocalNotificationSettingUtils
import com.meldatra.core.preferences.PreferencesManager
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.auth.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LoginViewModelFactory : (Scope, ParametersHolder) -> LoginViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): LoginViewModel = LoginViewModel(
        scope.get<NetworkRepository>(),
        scope.get<LocalNotificationSettingUtils>(),
        scope.get<PreferencesManager>(),
        kotlinx.coroutines.Dispatchers.IO
    )
}
