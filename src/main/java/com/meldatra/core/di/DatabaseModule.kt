/*
 * Koin module that builds one Room database, file vchat.db, from the Android context and registers
 * each DAO as its own singleton taken from that database, so every consumer of any DAO shares one
 * AppDatabase instance; Koin creates each single on its first request.
 */
package com.meldatra.core.di

import androidx.room.Room
import com.meldatra.core.database.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * 数据库模块 - Room 数据库与各 DAO
 */
val databaseModule = module {

    // AppDatabase - 本地数据库（单例）
    single {
        // Room opens the database file only at the first query, so building it here does no disk
        // work yet.
        Room.databaseBuilder(androidContext(), AppDatabase::class.java, "vchat.db").build()
    }

    // DAO - 均取自同一个数据库
    single { get<AppDatabase>().chatMessageDao() }
    single { get<AppDatabase>().messageSessionDao() }
    single { get<AppDatabase>().friendDao() }
    single { get<AppDatabase>().friendApplicationCacheDao() }
    single { get<AppDatabase>().processedDeletedMessageDao() }
    single { get<AppDatabase>().uploadTaskDao() }
    single { get<AppDatabase>().collectCacheDao() }
    single { get<AppDatabase>().blacklistCacheDao() }
    single { get<AppDatabase>().stickerCacheDao() }
    single { get<AppDatabase>().myProfileCacheDao() }
    single { get<AppDatabase>().myGroupListCacheDao() }
    single { get<AppDatabase>().tagCacheDao() }
    single { get<AppDatabase>().groupInfoCacheDao() }
    single { get<AppDatabase>().groupMemberCacheDao() }
    single { get<AppDatabase>().userInfoCacheDao() }
}
