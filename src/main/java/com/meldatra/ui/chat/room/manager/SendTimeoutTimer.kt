/*
 * After timeoutMs, asks the manager to check the send status of the message identified by its
 * timestamp.
 */
package com.meldatra.ui.chat.room.manager

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * 啟動發送超時檢查
 */
private suspend fun sendTimeoutTimer(timestamp: Long, type: String, timeoutMs: Long, manager: ChatMessageManager) {
    try {
        Timber.d("啟動發送超時檢查: 訊息時間戳 $timestamp, 類型 $type, 超時時間 ${timeoutMs}ms")
        delay(timeoutMs)

        // 超時後檢查消息狀態
        manager.checkMessageSendStatus(timestamp)
    } catch (e: CancellationException) {
        Timber.d("發送超時檢查被取消: 訊息時間戳 $timestamp")
    } catch (e: Exception) {
        Timber.d(e, "發送超時檢查異常: 訊息時間戳 $timestamp")
    } finally {
        // This runs whether the check ran, was cancelled or failed, so the timestamp leaves
        // activeSendTimers every time.
        manager.activeSendTimers.remove(timestamp)
    }
}
