/*
 * Builds the FileUploadManager singleton, the widest graph here: it pulls the FileProcessor and
 * FileBatchSendManager singletons plus WorkManager, DAO and both repositories from the same scope.
 */
package com.meldatra.core.di

import androidx.work.WorkManager
import com.meldatra.core.database.dao.UploadTaskDao
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.TusUploadRepository
import com.meldatra.core.upload.FileBatchSendManager
import com.meldatra.core.upload.FileProcessor
import com.meldatra.core.upload.FileUploadManager
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FileUploadManagerDefinition: (Scope, ParametersHolder) -> FileUploadManager {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileUploadManager {
        // Resolving this transitively creates FileProcessor and FileBatchSendManager first if they
        // do not exist yet; every other dependency must also be registered unqualified in this
        // container, or the lookup fails.
        return FileUploadManager(
            context = with(scope) {
                androidContext()
            },
            scope.get<UploadTaskDao>(
                null,
                null,
            ),
            scope.get<FileProcessor>(
                null,
                null,
            ),
            scope.get<FileBatchSendManager>(
                null,
                null,
            ),
            scope.get<WorkManager>(
                null,
                null,
            ),
            scope.get<ChatRepository>(
                null,
                null,
            ),
            scope.get<TusUploadRepository>(
                null,
                null,
            ),
            Dispatchers.Default,
        )
    }
}
