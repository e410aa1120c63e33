package com.meldatra.ui.di

import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.share.UnifiedShareViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 统一分享 ViewModel
 * 使用 Koin 依赖注入
 */
val UnifiedShareViewModelDefinition: Function2<Scope, ParametersHolder, UnifiedShareViewModel> = { scope, _ ->
    UnifiedShareViewModel(
        messageSessionRepository = scope.get<MessageSessionRepository>(),
        networkRepository = scope.get<NetworkRepository>(),
        friendRepository = scope.get<FriendRepository>(),
        fileUploadManager = scope.get<FileUploadManager>()
    )
}
