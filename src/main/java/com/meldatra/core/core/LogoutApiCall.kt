/*
 * Calls the logout API and passes each response to LogoutResponseCollector. Errors raised inside
 * the flow go to LogoutErrorHandler, and any other Exception is caught here, so run never throws
 * it.
 */
package com.meldatra.core.core

import kotlinx.coroutines.flow.catch
import timber.log.Timber

internal class LogoutApiCall {
    suspend fun run() {
        try {
            VChatCore.getApiService().logout()
                .catch { e -> LogoutErrorHandler.handle(e) }
                .collect(LogoutResponseCollector)
        } catch (e: Exception) {
            // 如果 API 调用失败，记录错误但不影响本地登出流程
            Timber.w(e, "Failed to call logout API, continuing with local cleanup")
        }
    }
}
