/*
 * Creates a StickerViewModel for Koin from the network repository and the file upload manager
 * resolved in the scope, and ignores injection parameters.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.my.chatsetting.sticker.StickerViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StickerViewModelDef : (Scope, ParametersHolder) -> StickerViewModel {
    override operator fun invoke(
            _scope: Scope,
            _parametersHolder: ParametersHolder
    ): StickerViewModel {
        // The IO dispatcher is handed over as the last argument rather than resolved through Koin.
        return StickerViewModel(_scope.get<NetworkRepository>(), _scope.get<FileUploadManager>(), Dispatchers.IO)
    }
}
