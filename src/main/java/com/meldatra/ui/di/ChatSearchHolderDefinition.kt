package com.meldatra.ui.di

import com.meldatra.ui.search.all.ChatSearchHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ChatSearchHolder 的 Koin Single 定义
 */
val ChatSearchHolderDefinition: Function2<Scope, ParametersHolder, ChatSearchHolder> = { _, _ ->
    ChatSearchHolder()
}
