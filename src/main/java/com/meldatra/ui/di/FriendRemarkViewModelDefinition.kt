package com.meldatra.ui.di

import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.user.remark.FriendRemarkViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * FriendRemarkViewModel 的 Koin ViewModel 定义
 */
val FriendRemarkViewModelDefinition: Function2<Scope, ParametersHolder, FriendRemarkViewModel> = { scope, _ ->
    FriendRemarkViewModel(
        networkRepository = scope.get<NetworkRepository>()
    )
}
