package com.meldatra.ui.di

import com.meldatra.ui.call.CallViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 通话 ViewModel
 * 使用 Koin 依赖注入
 */
val CallViewModelDefinition: Function2<Scope, ParametersHolder, CallViewModel> = { _, _ ->
    CallViewModel()
}
