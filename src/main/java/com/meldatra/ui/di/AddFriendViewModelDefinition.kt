/*
 * Creates an AddFriendViewModel for Koin from the network repository and friend cache found in the
 * calling scope, ignoring any passed parameters.
 */
package com.meldatra.ui.di

import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.contacts.addFriend.AddFriendViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddFriendViewModelDefinition : (Scope, ParametersHolder) -> AddFriendViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddFriendViewModel {
        // Argument order must match the constructor's parameter order, and a missing registration
        // fails here when the view model is built.
        return AddFriendViewModel(
            scope.get(NetworkRepository::class),
            scope.get(FriendCacheService::class)
        )
    }
}
