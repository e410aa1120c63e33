/*
 * Builds an AddGroupAdminViewModel by resolving three dependencies from the Koin scope and adding
 * the IO dispatcher. Each call to invoke makes a new instance.
 */
package com.meldatra.ui.di

import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.chat.groupDetail.GroupDetailDataManager
import com.meldatra.ui.chat.groupDetail.management.addAdmin.AddGroupAdminViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AddGroupAdminViewModelFactory : (Scope, ParametersHolder) -> AddGroupAdminViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): AddGroupAdminViewModel =
        AddGroupAdminViewModel(
            scope.get<NetworkRepository>(),
            scope.get<GroupDetailDataManager>(),
            scope.get<FriendCacheService>(),
            kotlinx.coroutines.Dispatchers.IO
        )
}
