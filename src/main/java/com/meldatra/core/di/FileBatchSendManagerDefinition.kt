/*
 * Builds the FileBatchSendManager singleton from the upload task DAO, socket helper and chat
 * repository, all resolved unqualified from the calling scope, with the Default dispatcher.
 */
package com.meldatra.core.di

import com.meldatra.core.database.dao.UploadTaskDao
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.upload.FileBatchSendManager
import com.meldatra.core.websocket.WebSocketHelper
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FileBatchSendManagerDefinition: (Scope, ParametersHolder) -> FileBatchSendManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileBatchSendManager {
        // Arguments are positional and here the dispatcher comes last, unlike the sender
        // definitions, so their order must follow this constructor's parameter list exactly.
        return FileBatchSendManager(
            scope.get<UploadTaskDao>(
                null,
                null,
            ),
            scope.get<WebSocketHelper>(
                null,
                null,
            ),
            scope.get<ChatRepository>(
                null,
                null,
            ),
            Dispatchers.Default,
        )
    }
}
