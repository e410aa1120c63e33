/*
 * Builds a SearchChatHistoryViewModel from the network repository and the friend cache service
 * resolved in the given scope. The parameters holder is unused, so callers cannot supply extra
 * arguments through it.
 */
package com.meldatra.ui.di

import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.search.chat.SearchChatHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchChatHistoryViewModelDef : (Scope, ParametersHolder) -> SearchChatHistoryViewModel {
    override operator fun invoke(
            _scope: Scope,
            _parametersHolder: ParametersHolder
    ): SearchChatHistoryViewModel {
        return SearchChatHistoryViewModel(_scope.get<NetworkRepository>(), _scope.get<FriendCacheService>())
    }
}
