package com.meldatra.ui.di

import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.search.all.SearchAllViewModel
import com.meldatra.ui.search.all.SearchHistoryManager
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SearchAllViewModel 的 Koin ViewModel 定义
 */
val SearchAllViewModelDefinition: Function2<Scope, ParametersHolder, SearchAllViewModel> = { scope, _ ->
    SearchAllViewModel(
        networkRepository = scope.get<NetworkRepository>(),
        friendRepository = scope.get<FriendRepository>(),
        searchHistoryManager = scope.get<SearchHistoryManager>(),
        friendCacheService = scope.get<FriendCacheService>(),
        ioDispatcher = Dispatchers.IO
    )
}
