/*
 * Combines the target list, search query, sort option, selection and tag limit into one UI update,
 * with the view model computing the filtered list.
 */
package com.meldatra.ui.memberSelection

import com.meldatra.ui.contacts.FriendSortOption

/**
 * UI更新数据组合器，用于组合多个状态流
 */
class UiUpdateCombiner(private val viewModel: MemberSelectionViewModel) {
    suspend operator fun invoke(
        targets: List<com.meldatra.core.entity.kotlin.ShareTarget>,
        query: String,
        sort: FriendSortOption,
        selected: List<com.meldatra.core.entity.kotlin.ShareTarget>,
        limit: Int
    ): MemberSelectionViewModel.UiUpdateData {
        // Only the filtered list is derived here. Because the selection passes through unchanged,
        // selected members that do not match the query stay selected.
        val filtered = viewModel.filterAndSortMembers(targets, query, sort)
        return MemberSelectionViewModel.UiUpdateData(
            allMembers = targets,
            filteredMembers = filtered,
            selectedMembers = selected,
            tagMemberLimit = limit
        )
    }
}
