/*
 * Builds a MultimediaFileViewModel from the chat repository found in the scope, and ignores
 * injection parameters.
 */
package com.meldatra.ui.di

import com.meldatra.core.repository.ChatRepository
import com.meldatra.ui.chat.room.multimedia.MultimediaFileViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MultimediaFileViewModelDef : (Scope, ParametersHolder) -> MultimediaFileViewModel {
    override operator fun invoke(
            _scope: Scope,
            _parametersHolder: ParametersHolder
    ): MultimediaFileViewModel {
        // Dispatchers.IO is passed in directly rather than resolved from Koin, so every instance
        // gets the same shared IO dispatcher.
        return MultimediaFileViewModel(_scope.get<ChatRepository>(), Dispatchers.IO)
    }
}
