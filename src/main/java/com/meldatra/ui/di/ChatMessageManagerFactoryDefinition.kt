/*
 * Creates a ChatMessageManagerFactory for Koin from three scope-resolved collaborators plus a
 * fixed IO dispatcher, ignoring any passed parameters.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.ui.chat.room.manager.ChatMessageManagerFactory
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChatMessageManagerFactoryDefinition : (Scope, ParametersHolder) -> ChatMessageManagerFactory {
    /**
     * The dispatcher is passed directly rather than resolved from the scope, so replacing it, for
     * example in tests, needs a change here and not just a different Koin registration.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ChatMessageManagerFactory(
        scope.get(ChatRepository::class),
        scope.get(MessageSessionRepository::class),
        scope.get(WebSocketHelper::class),
        Dispatchers.IO
    )
}
