/*
 * Creates a FriendDetailViewModel for Koin from the network repository and friend cache found in
 * the calling scope, ignoring passed parameters.
 */
package com.meldatra.ui.di

import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.chat.friendDetail.FriendDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FriendDetailViewModelDefinition : (Scope, ParametersHolder) -> FriendDetailViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FriendDetailViewModel {
        // Both lookups name their class explicitly, so they still resolve correctly if the
        // constructor's parameter types are widened.
        return FriendDetailViewModel(
            scope.get(NetworkRepository::class),
            scope.get(FriendCacheService::class)
        )
    }
}
