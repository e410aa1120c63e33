/*
 * Configures a KoinApplication before it starts. It first sets the logger level from the debug
 * flag and the Android context from VChatCore. It then loads the config module, the core modules
 * from VChatKoinModules and any extra modules, in that order.
 */
package com.meldatra.core.core

import com.meldatra.core.di.VChatKoinModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module

internal class KoinStartAction(
    private val enableDebug: Boolean,
    private val configModule: Module,
    private val extraModules: List<Module>
) : (KoinApplication) -> Unit {
    /**
     * A true debug flag gives DEBUG logging, and false logs ERROR only.
     */
    override fun invoke(koinApplication: KoinApplication) {
        // 设置日志级别
        koinApplication.androidLogger(if (enableDebug) Level.DEBUG else Level.ERROR)
        // 设置 Android Context
        koinApplication.androidContext(VChatCore.getContext())
        // 加载配置 Module
        koinApplication.modules(configModule)
        // 加载所有核心依赖模块
        koinApplication.modules(VChatKoinModules.allModules)
        // 加载额外的自定义模块
        if (extraModules.isNotEmpty()) {
            // An empty list is skipped, so extra modules are optional.
            koinApplication.modules(extraModules)
        }
    }
}
