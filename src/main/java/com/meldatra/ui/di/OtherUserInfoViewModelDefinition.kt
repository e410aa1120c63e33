package com.meldatra.ui.di

import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.user.OtherUserInfoViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * OtherUserInfoViewModel 的 Koin ViewModel 定义
 */
val OtherUserInfoViewModelDefinition: Function2<Scope, ParametersHolder, OtherUserInfoViewModel> = { scope, _ ->
    OtherUserInfoViewModel(
        networkRepository = scope.get<NetworkRepository>(),
        messageSessionRepository = scope.get<MessageSessionRepository>(),
        friendRepository = scope.get<FriendRepository>(),
        ioDispatcher = Dispatchers.IO
    )
}
