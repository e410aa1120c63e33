/*
 * Creates a GroupApplicationListViewModel, resolving only the network repository from the Koin
 * scope and passing the IO dispatcher as its second argument.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.chat.groupDetail.application.GroupApplicationListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GroupApplicationListViewModelFactory : (Scope, ParametersHolder) -> GroupApplicationListViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): GroupApplicationListViewModel =
        GroupApplicationListViewModel(
            scope.get<NetworkRepository>(),
            kotlinx.coroutines.Dispatchers.IO
        )
}
