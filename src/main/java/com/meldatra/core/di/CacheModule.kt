/*
 * Registers a single shared FriendCacheService, built from the container's FriendDao.
 */
package com.meldatra.core.di

import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.database.dao.FriendDao
import org.koin.dsl.module

val cacheModule = module {
    single { FriendCacheService(get<FriendDao>()) }
}
