/*
 * Runs the per-user start-up sequence for userId. It sets up the upload manager, the friend cache
 * and friend list, the cached user info, the cache manager and the user services, then updates the
 * Sentry user. Steps run one after another in this order. Errors in the user info flow are handled
 * inside it and do not stop the sequence. Any other Exception skips the remaining steps and is
 * only logged.
 */
package com.meldatra.core.core

import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.utils.SentryUtils
import kotlinx.coroutines.flow.catch
import timber.log.Timber

internal class UserServicesInit(private val userId: Long) {
    suspend fun run() {
        try {
            // 初始化文件上传管理器
            VChatCore.getFileUploadManager().init()

            // 初始化好友缓存服务
            VChatCore.getFriendCacheService().initialize(userId)

            // 预加载好友列表
            VChatCore.getFriendRepository().getFriendList(userId, true)

            // 预请求用户信息并缓存
            VChatCore.getApiService()
                .getUserInfo(BaseRequest())
                .catch { e -> UserInfoErrorHandler.handle(e) }
                .collect(UserInfoCollector)

            // 初始化缓存管理器
            VChatCore.getCacheManager().initialize()

            // 初始化用户服务
            VChatCore.getUserServices().init()

            // 更新 Sentry 用户信息
            SentryUtils.updateSentryUser()

            // Reached only when every step above has finished without throwing.
            Timber.d("initUserServices completed for userId=$userId")
        } catch (e: Exception) {
            Timber.e(e, "Error initializing user services for userId=$userId")
        }
    }
}
