package com.meldatra.ui.di

import com.meldatra.ui.call.manager.CallNotificationManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 通话通知管理器
 * 使用 Koin 依赖注入
 */
val CallNotificationManagerDefinition: Function2<Scope, ParametersHolder, CallNotificationManager> = { scope, _ ->
    CallNotificationManager(
        context = scope.androidContext()
    )
}
