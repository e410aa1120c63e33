package com.meldatra.ui.di

import android.app.Activity
import com.meldatra.ui.utils.PermissionHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * PermissionHelper 的 Koin 定义
 * 参数：Activity（必需），第二个参数可选
 */
val PermissionHelperDefinition: Function2<Scope, ParametersHolder, PermissionHelper> = { scope, parameters ->
    PermissionHelper(
        activity = parameters.get<Activity>(),
        lifecycleOwner = parameters.values.getOrNull(1)
    )
}
