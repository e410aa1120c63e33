package com.meldatra.ui.di

import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.createGroup.CreateGroupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 创建群组 ViewModel
 * 使用 Koin 依赖注入
 */
val CreateGroupViewModelDefinition: Function2<Scope, ParametersHolder, CreateGroupViewModel> = { scope, _ ->
    CreateGroupViewModel(
        networkRepository = scope.get<NetworkRepository>(),
        fileUploadManager = scope.get<FileUploadManager>()
    )
}
