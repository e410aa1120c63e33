/*
 * Builds a GroupAdminManagementViewModel from a network repository, a group detail data manager
 * and a friend cache, all resolved from the Koin scope, plus the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.chat.groupDetail.GroupDetailDataManager
import com.meldatra.ui.chat.groupDetail.management.GroupAdminManagementViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GroupAdminManagementViewModelFactory : (Scope, ParametersHolder) -> GroupAdminManagementViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): GroupAdminManagementViewModel =
        GroupAdminManagementViewModel(
            scope.get<NetworkRepository>(),
            scope.get<GroupDetailDataManager>(),
            scope.get<FriendCacheService>(),
            kotlinx.coroutines.Dispatchers.IO
        )
}
