/*
 * Builds a SettingNotificationViewModel for Koin from two scope lookups with the IO dispatcher
 * between them.
 */
package com.meldatra.ui.di

import com.meldatra.ui.my.notificationsetting.SettingNotificationViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingNotificationViewModelDefinition : (Scope, ParametersHolder) -> SettingNotificationViewModel {
    /**
     * The dispatcher sits in the second slot, so the last get() resolves the third constructor
     * parameter's type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SettingNotificationViewModel(scope.get(), Dispatchers.IO, scope.get())
}
