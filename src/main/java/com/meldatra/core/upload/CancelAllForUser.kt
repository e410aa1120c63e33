/*
 * Cancels the user's tagged work and pending batches, marks each unfinished owned task cancelled,
 * deletes its local file, then refreshes task states.
 */
package com.meldatra.core.upload

import timber.log.Timber

internal suspend fun FileUploadManager.cancelAllForUser(userId: Long) {
    workManager.cancelAllWorkByTag("User_$userId")
    batchSendManager.clearAll()

    val tasks = uploadTaskDao.getUnfinishedTasksByOwner(userId)
    for (task in tasks) {
        uploadTaskDao.updateCancelled(task.id)
        fileProcessor.deleteFile(task.localPath)
    }

    refreshTaskStates()
    Timber.d("[FileUploadManager] 已取消用戶 $userId 的所有任務，共 ${tasks.size} 個")
}
