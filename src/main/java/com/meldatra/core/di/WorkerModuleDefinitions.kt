/*
 * Wires each definition object to a single registration, so every type gets one shared instance
 * per Koin container.
 */
package com.meldatra.core.di

import androidx.work.WorkManager
import com.meldatra.core.worker.BatchSender
import com.meldatra.core.worker.ContextBatchSender
import org.koin.core.module.Module

// Registers the work, batch sending and upload singletons in the root scope.
object WorkerModuleDefinitions: (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // WorkManager is registered first, but order here is irrelevant for resolution,
            // because Koin builds singles lazily on first get.
            single<WorkManager>(definition = WorkManagerDefinition)
            single<BatchSender>(definition = BatchSenderDefinition)
            single<ContextBatchSender>(definition = ContextBatchSenderDefinition)
            single<com.meldatra.core.upload.FileProcessor>(
                definition = FileProcessorDefinition
            )
            single<com.meldatra.core.upload.FileBatchSendManager>(
                definition = FileBatchSendManagerDefinition
            )
            // It depends on the two upload singletons above, so resolving it also builds them.
            single<com.meldatra.core.upload.FileUploadManager>(
                definition = FileUploadManagerDefinition
            )
        }
    }
}
