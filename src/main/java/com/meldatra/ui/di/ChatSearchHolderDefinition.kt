package com.meldatra.ui.di

import com.meldatra.ui.search.all.SearchResultDataManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 搜索结果持有者（SearchResultDataManager）的 Koin Single 定义
 */
val ChatSearchHolderDefinition: Function2<Scope, ParametersHolder, SearchResultDataManager> = { _, _ ->
    SearchResultDataManager()
}
