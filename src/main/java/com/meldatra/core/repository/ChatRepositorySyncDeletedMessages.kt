/*
 * Starts a coroutine in repositoryScope that first syncs deleted messages and then burn-after-read
 * messages for the session, returning without waiting for either.
 */
package com.meldatra.core.repository

import kotlinx.coroutines.launch
import timber.log.Timber

internal fun ChatRepository.syncDeletedMessages(sessionId: Long, groupId: Long, ownerId: Long) {
    repositoryScope.launch {
        try {
            Timber.d("開始同步訊息狀態: sessionId=$sessionId, groupId=$groupId")

            // 1. 同步已刪除的訊息
            syncDeletedMessagesInternal(sessionId, groupId, ownerId)

            // 2. 同步閱後即焚訊息
            syncBurnAfterReadMessages(sessionId, groupId, ownerId)

        } catch (e: Exception) {
            // If the first sync throws, the second is skipped.
            Timber.d(e, "同步訊息狀態時發生錯誤")
        }
    }
}
