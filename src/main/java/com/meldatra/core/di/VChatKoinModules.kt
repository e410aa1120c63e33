package com.meldatra.core.di

/**
 * Koin 主模块配置
 * 整合所有子模块
 */
object VChatKoinModules {

    /**
     * 所有模块列表
     */
    val allModules = listOf(
        preferencesModule,    // SharedPreferences
        databaseModule,       // 数据库
        networkModule,        // 网络请求
        cacheModule,          // 本地缓存
        repositoryModule,     // 仓库层
        callModule,           // 通话模块
        webSocketModule,      // WebSocket
        workerModule          // 后台任务
    )

    /**
     * 只包含核心模块（不包含通话、WebSocket、Worker）
     */
    val coreModulesOnly = listOf(
        preferencesModule,
        databaseModule,
        networkModule,
        cacheModule,
        repositoryModule
    )

    /**
     * 核心模块加通话模块
     */
    val callModulesOnly = listOf(
        preferencesModule,
        databaseModule,
        networkModule,
        cacheModule,
        repositoryModule,
        callModule
    )
}
