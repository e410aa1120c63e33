/*
 * Gives Koin a SearchChatMessagesResultViewModel built with no dependencies. The scope and
 * parameters are accepted only to match the definition function type and are never used.
 */
package com.meldatra.ui.di

import com.meldatra.ui.search.all.SearchChatMessagesResultViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SearchChatMessagesResultViewModelDef : (Scope, ParametersHolder) -> SearchChatMessagesResultViewModel {
    override operator fun invoke(
            scope: Scope,
            parametersHolder: ParametersHolder
    ): SearchChatMessagesResultViewModel {
        return SearchChatMessagesResultViewModel()
    }
}
