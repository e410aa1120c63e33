/*
 * Acts as a callback that invites the chosen share targets to the group by passing their ids to
 * the view model.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.ShareTarget

class InviteSelectedMembersAction(
    private val list: List<ShareTarget>,
    private val fragment: GroupDetailFragment,
    private val groupId: Long
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.inviteUsersToGroup(groupId, list.map { it.id })
    }
}
