/*
 * Creates an OtherUserInfoViewModel for Koin from the network, message session and friend
 * repositories in the requesting scope. Injection parameters are not read.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.user.OtherUserInfoViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OtherUserInfoViewModelDef : (Scope, ParametersHolder) -> OtherUserInfoViewModel {
    override operator fun invoke(
            _scope: Scope,
            _parametersHolder: ParametersHolder
    ): OtherUserInfoViewModel {
        // The three lookups follow the constructor's argument order, and the IO dispatcher is
        // passed directly instead of being looked up in the scope.
        return OtherUserInfoViewModel(_scope.get<NetworkRepository>(), _scope.get<MessageSessionRepository>(), _scope.get<FriendRepository>(), Dispatchers.IO)
    }
}
