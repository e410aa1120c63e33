/*
 * Creates a GroupManagementViewModel from a network repository and a group detail data manager
 * taken from the Koin scope, with the IO dispatcher passed in directly.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.chat.groupDetail.GroupDetailDataManager
import com.meldatra.ui.chat.groupDetail.management.GroupManagementViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GroupManagementViewModelFactory : (Scope, ParametersHolder) -> GroupManagementViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): GroupManagementViewModel =
        GroupManagementViewModel(
            scope.get<NetworkRepository>(),
            scope.get<GroupDetailDataManager>(),
            kotlinx.coroutines.Dispatchers.IO
        )
}
