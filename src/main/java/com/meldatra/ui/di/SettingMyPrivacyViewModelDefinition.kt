/*
 * Builds a SettingMyPrivacyViewModel for Koin from one scope-resolved dependency and the IO
 * dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.ui.my.privacy.SettingMyPrivacyViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SettingMyPrivacyViewModelDefinition : (Scope, ParametersHolder) -> SettingMyPrivacyViewModel {
    /**
     * The get() type comes from the constructor's first parameter, and the dispatcher is
     * hard-wired here.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SettingMyPrivacyViewModel(scope.get(), Dispatchers.IO)
}
