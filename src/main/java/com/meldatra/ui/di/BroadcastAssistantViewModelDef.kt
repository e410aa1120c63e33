/*
 * Builds a BroadcastAssistantViewModel for Koin by resolving the network repository from the given
 * scope. The parameters holder is ignored, so no call-site arguments reach the view model.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.my.chatsetting.broadcast.BroadcastAssistantViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BroadcastAssistantViewModelDef : (Scope, ParametersHolder) -> BroadcastAssistantViewModel {
    override operator fun invoke(
            scope: Scope,
            parametersHolder: ParametersHolder
    ): BroadcastAssistantViewModel {
        return BroadcastAssistantViewModel(scope.get<NetworkRepository>())
    }
}
