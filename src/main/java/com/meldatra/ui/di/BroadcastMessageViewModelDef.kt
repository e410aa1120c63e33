/*
 * Creates a BroadcastMessageViewModel for Koin from four services looked up in the requesting
 * scope, and ignores any parameters passed at injection time. Each lookup needs a definition
 * registered in that scope or its parents, or Koin fails when the view model is requested.
 */
package com.meldatra.ui.di

import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.EmojiRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.my.chatsetting.broadcast.BroadcastMessageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BroadcastMessageViewModelDef : (Scope, ParametersHolder) -> BroadcastMessageViewModel {
    override operator fun invoke(
            scope: Scope,
            parametersHolder: ParametersHolder
    ): BroadcastMessageViewModel {
        return BroadcastMessageViewModel(
                scope.get<FriendCacheService>(),
                scope.get<NetworkRepository>(),
                scope.get<EmojiRepository>(),
                scope.get<FileUploadManager>()
        )
    }
}
