package com.meldatra.ui.chat.groupDetail.management.editRole

/**
 * The options the role sheet can offer for a member.
 */
enum class MemberAction {
    SET_ADMIN,
    SET_MEMBER,
    TRANSFER_OWNER
}
