/*
 * Creates a ModifyNameViewModel, resolving only the network repository from the Koin scope and
 * passing the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.chat.groupDetail.modifyName.ModifyNameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ModifyNameViewModelFactory : (Scope, ParametersHolder) -> ModifyNameViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ModifyNameViewModel =
        ModifyNameViewModel(
            scope.get<NetworkRepository>(),
            kotlinx.coroutines.Dispatchers.IO
        )
}
