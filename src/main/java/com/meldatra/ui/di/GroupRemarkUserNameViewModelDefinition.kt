/*
 * Creates a GroupRemarkUserNameViewModel for Koin from one scope-resolved dependency and the IO
 * dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.ui.chat.groupDetail.remark.GroupRemarkUserNameViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GroupRemarkUserNameViewModelDefinition : (Scope, ParametersHolder) -> GroupRemarkUserNameViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GroupRemarkUserNameViewModel {
        // The lookup type comes from the constructor's first parameter. The dispatcher is fixed
        // here, not taken from the scope.
        return GroupRemarkUserNameViewModel(scope.get(), Dispatchers.IO)
    }
}
