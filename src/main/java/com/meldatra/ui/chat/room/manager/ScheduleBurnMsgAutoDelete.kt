/*
 * Waits delayMs, then expires the message through the manager only if its msgId is still in
 * burnScheduledIds. Removing the id beforehand therefore skips the deletion.
 */
package com.meldatra.ui.chat.room.manager

import com.meldatra.core.database.entity.ChatMessageEntity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * 调度閱後即焚定時刪除
 */
private suspend fun scheduleBurnMsgAutoDelete(entity: ChatMessageEntity, delayMs: Long, manager: ChatMessageManager) {
    try {
        Timber.d("開始計時閱後即焚訊息 msgId: ${entity.msgId}, 剩餘時間: ${delayMs}ms")
        delay(delayMs)

        // 检查消息是否仍在待删除集合中
        if (manager.burnScheduledIds.contains(entity.msgId)) {
            manager.onBurnAfterReadExpired(entity.msgId)
        }
    } catch (e: CancellationException) {
        Timber.d("閱後即焚計時器被取消 msgId: ${entity.msgId}")
    } catch (e: Exception) {
        Timber.d(e, "閱後即焚計時器異常 msgId: ${entity.msgId}")
    } finally {
        // This runs after expiry, cancellation or error, so the id never stays scheduled once this
        // timer ends.
        manager.burnScheduledIds.remove(entity.msgId)
    }
}
