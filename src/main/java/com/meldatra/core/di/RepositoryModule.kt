/*
 * Koin module that registers the repositories and the push and notification services as
 * singletons. singleOf fills each constructor parameter with get(), so every parameter type must
 * be declared in a loaded module (the DAOs and AppDatabase come from databaseModule), or
 * resolution fails when the instance is first requested. Because each entry is a single, all
 * consumers share one instance, and declaration order does not matter, since each instance is
 * resolved lazily.
 */
package com.meldatra.core.di

import com.meldatra.core.entity.kotlin.LocalNotificationSettingUtils
import com.meldatra.core.push.DeviceTokenManager
import com.meldatra.core.repository.BlacklistCacheRepository
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.CollectCacheRepository
import com.meldatra.core.repository.EmojiRepository
import com.meldatra.core.repository.FriendApplicationCacheRepository
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.GroupInfoCacheRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.MyGroupListCacheRepository
import com.meldatra.core.repository.MyProfileCacheRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.repository.NetworkStateRepository
import com.meldatra.core.repository.StickerCacheRepository
import com.meldatra.core.repository.TagCacheRepository
import com.meldatra.core.repository.TusUploadRepository
import com.meldatra.core.repository.UserInfoCacheRepository
import com.meldatra.core.utils.NotificationSoundManager
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * 仓库模块 - 数据仓库（网络 + 本地缓存）以及依赖它们的推送、通知服务
 * Each single takes its constructor's parameters from the loaded modules.
 */
val repositoryModule = module {

    // 网络请求仓库
    singleOf(::NetworkRepository)
    // Built by hand instead of with singleOf so startListening() runs once, when the singleton is
    // first created; apply returns that started instance for Koin to keep.
    single { NetworkStateRepository(get()).apply { startListening() } }

    // 本地缓存仓库
    singleOf(::UserInfoCacheRepository)
    singleOf(::MyProfileCacheRepository)
    singleOf(::MyGroupListCacheRepository)
    singleOf(::GroupInfoCacheRepository)
    singleOf(::FriendApplicationCacheRepository)
    singleOf(::BlacklistCacheRepository)
    singleOf(::CollectCacheRepository)
    singleOf(::TagCacheRepository)
    singleOf(::StickerCacheRepository)

    // 业务仓库
    singleOf(::FriendRepository)
    singleOf(::ChatRepository)
    // Its constructor takes AppDatabase, ChatRepository and NetworkRepository, so it shares the
    // ChatRepository singleton declared above with every other user of it.
    singleOf(::MessageSessionRepository)
    singleOf(::EmojiRepository)
    singleOf(::TusUploadRepository)

    // 推送 Token 上传（重试）
    singleOf(::DeviceTokenManager)

    // 本地通知设置与提示音
    singleOf(::LocalNotificationSettingUtils)
    singleOf(::NotificationSoundManager)
}
