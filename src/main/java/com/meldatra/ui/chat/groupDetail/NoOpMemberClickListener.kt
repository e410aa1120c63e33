/*
 * A member click handler that ignores clicks: invoke forwards the tapped user to the empty
 * handleMember.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.GroupUser

object NoOpMemberClickListener: (GroupUser) -> Unit {
    override fun invoke(user: GroupUser) {
        return handleMember(user = user)
    }

    fun handleMember(user: GroupUser) {
        // left empty
    }
}
