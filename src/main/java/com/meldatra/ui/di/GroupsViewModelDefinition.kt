package com.meldatra.ui.di

import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.contacts.groups.GroupsViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * GroupsViewModel 的 Koin ViewModel 定义
 */
val GroupsViewModelDefinition: Function2<Scope, ParametersHolder, GroupsViewModel> = { scope, _ ->
    GroupsViewModel(
        networkRepository = scope.get<NetworkRepository>(),
        ioDispatcher = Dispatchers.IO
    )
}
