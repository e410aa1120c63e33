/*
 * Registers one shared WebSocketHelper and passes it nine collaborators that are resolved from
 * other modules when the helper is first requested. Every listed type needs a definition in a
 * loaded module. Without one, the get call fails at that moment.
 */
package com.meldatra.core.di

import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.FriendApplicationCacheRepository
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.GroupInfoCacheRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.NetworkLatencyMonitor
import com.meldatra.core.utils.NotificationSoundManager
import com.meldatra.core.websocket.WebSocketHelper
import org.koin.dsl.module

/**
 * WebSocket 模块 - WebSocket 相关依赖
 */
val webSocketModule = module {

    // WebSocketHelper - WebSocket 工具类（单例）
    single {
        // Arguments are matched to the constructor by position, so any reordering must follow its
        // parameter list. The latency monitor is the same singleton that networkModule registers.
        WebSocketHelper(
            get<FriendRepository>(),
            get<MessageSessionRepository>(),
            get<NetworkRepository>(),
            get<ChatRepository>(),
            get<CallRepository>(),
            get<NetworkLatencyMonitor>(),
            get<NotificationSoundManager>(),
            get<FriendApplicationCacheRepository>(),
            get<GroupInfoCacheRepository>()
        )
    }
}
