/*
 * Creates a FriendViewModel for Koin from four scope-resolved repositories and a fixed IO
 * dispatcher; the parameters holder is ignored.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.FriendApplicationCacheRepository
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.contacts.FriendViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FriendViewModelDefinition : (Scope, ParametersHolder) -> FriendViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FriendViewModel {
        // The four repository arguments are positional and must follow the constructor's order.
        // The IO dispatcher is hard-wired here rather than resolved from the scope, so background
        // work cannot be redirected through Koin.
        return FriendViewModel(
            scope.get(NetworkRepository::class),
            scope.get(FriendRepository::class),
            scope.get(FriendApplicationCacheRepository::class),
            scope.get(MessageSessionRepository::class),
            Dispatchers.IO
        )
    }
}
