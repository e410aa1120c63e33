/*
 * Builds a GroupDetailViewModel from the network repository, the message session repository, the
 * group detail data manager and the file upload manager, each resolved from the Koin scope.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.chat.groupDetail.GroupDetailDataManager
import com.meldatra.ui.chat.groupDetail.GroupDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GroupDetailViewModelFactory : (Scope, ParametersHolder) -> GroupDetailViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): GroupDetailViewModel =
        GroupDetailViewModel(
            scope.get<NetworkRepository>(),
            scope.get<MessageSessionRepository>(),
            scope.get<GroupDetailDataManager>(),
            scope.get<FileUploadManager>()
        )
}
