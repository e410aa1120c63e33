/*
 * Creates a MessageDetailViewModel from the network and chat repositories, a WebSocketHelper and a
 * SavedStateHandle, all resolved from the Koin scope given to invoke.
 */
package com.meldatra.ui.di

import androidx.lifecycle.SavedStateHandle
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.ui.chat.messageDetail.MessageDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MessageDetailViewModelFactory : (Scope, ParametersHolder) -> MessageDetailViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): MessageDetailViewModel =
        MessageDetailViewModel(
            scope.get<NetworkRepository>(),
            scope.get<ChatRepository>(),
            scope.get<WebSocketHelper>(),
            scope.get<SavedStateHandle>()
        )
}
