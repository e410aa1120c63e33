/*
 * Forwards each emitted list of upload task entities to the manager's updateTaskStates, so
 * collecting a task flow with it updates the manager.
 */
package com.meldatra.core.upload

import com.meldatra.core.database.entity.UploadTaskEntity
import kotlinx.coroutines.flow.FlowCollector

internal class TaskListCollector(
    private val manager: FileUploadManager
) : FlowCollector<List<UploadTaskEntity>> {
    override suspend fun emit(value: List<UploadTaskEntity>) {
        collectList(value)
    }

    private suspend fun collectList(tasks: List<UploadTaskEntity>) {
        manager.updateTaskStates(tasks)
    }
}
