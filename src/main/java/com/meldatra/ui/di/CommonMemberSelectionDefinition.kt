package com.meldatra.ui.di

import androidx.lifecycle.SavedStateHandle
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.common.memberSelection.MemberSelectionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 通用成员选择 ViewModel
 * 使用 Koin 依赖注入
 */
val CommonMemberSelectionDefinition: Function2<Scope, ParametersHolder, MemberSelectionViewModel> = { scope, _ ->
    MemberSelectionViewModel(
        networkRepository = scope.get<NetworkRepository>(),
        friendRepository = scope.get<FriendRepository>(),
        messageSessionRepository = scope.get<MessageSessionRepository>(),
        savedStateHandle = scope.get<SavedStateHandle>()
    )
}
