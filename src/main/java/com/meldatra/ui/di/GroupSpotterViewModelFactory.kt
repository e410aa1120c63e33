/*
 * Builds a GroupSpotterViewModel by resolving the network repository and the file upload manager
 * from the Koin scope and passing the IO dispatcher.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.chat.report.GroupSpotterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GroupSpotterViewModelFactory : (Scope, ParametersHolder) -> GroupSpotterViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): GroupSpotterViewModel =
        GroupSpotterViewModel(
            scope.get<NetworkRepository>(),
            scope.get<FileUploadManager>(),
            kotlinx.coroutines.Dispatchers.IO
        )
}
