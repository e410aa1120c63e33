package com.meldatra.ui.di

import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.contacts.tag.TagViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * TagViewModel 的 Koin ViewModel 定义
 */
val TagViewModelDefinition: Function2<Scope, ParametersHolder, TagViewModel> = { scope, _ ->
    TagViewModel(
        networkRepository = scope.get<NetworkRepository>(),
        ioDispatcher = Dispatchers.IO
    )
}
