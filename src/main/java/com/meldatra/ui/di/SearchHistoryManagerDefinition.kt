package com.meldatra.ui.di

import com.meldatra.core.preferences.PreferencesManager
import com.meldatra.ui.search.all.SearchHistoryManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SearchHistoryManager 的 Koin Single 定义
 */
val SearchHistoryManagerDefinition: Function2<Scope, ParametersHolder, SearchHistoryManager> = { scope, _ ->
    SearchHistoryManager(preferences = scope.get<PreferencesManager>())
}
