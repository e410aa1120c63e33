/*
 * Writes each combined UI update into the view model's UI state. The member lists and tag limit
 * come from the update, and the search query and sort option come from the view model.
 */
package com.meldatra.ui.memberSelection

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * UI更新数据收集器
 */
class UiUpdateCollector(private val viewModel: MemberSelectionViewModel) : FlowCollector<MemberSelectionViewModel.UiUpdateData> {
    override suspend fun emit(value: MemberSelectionViewModel.UiUpdateData) {
        // The query and sort are read from the view model's own flows when emit runs, so they are
        // not taken from the update data.
        viewModel._uiState.update { it.copy(
            allTargets = value.allMembers,
            filteredTargets = value.filteredMembers,
            selectedTargets = value.selectedMembers,
            searchQuery = viewModel._searchQuery.value,
            sortOption = viewModel._sortOption.value,
            tagMemberLimit = value.tagMemberLimit
        ) }
    }
}
