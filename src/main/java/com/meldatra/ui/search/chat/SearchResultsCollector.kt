/*
 * Passes search result states from the view model to the fragment. Only Success states fill the
 * adapter and refresh the empty state, and all other states are ignored.
 */
package com.meldatra.ui.search.chat

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class SearchResultsCollector(private val fragment: SearchChatHistoryFragment) : FlowCollector<UiResult<List<SearchChatMessageItem>>> {

    override suspend fun emit(value: UiResult<List<SearchChatMessageItem>>) {
        handleSearchState(value)
    }

    private fun handleSearchState(state: UiResult<List<SearchChatMessageItem>>) {
        if (state is UiResult.Success) {
            fragment.searchAdapter.submitList(state.data)
            fragment.updateUIState(state.data)
        }
    }
}
