/*
 * Opens the member selection dialog for one group under the tag "GroupMemberSelection".
 * excludeUserIds become its pre-selected ids, which count as already present and never enable
 * confirm on their own.
 */
package com.meldatra.ui.common.memberSelection

import androidx.fragment.app.FragmentManager
import com.meldatra.core.entity.kotlin.ShareTarget

/**
 * 成员选择弹窗工具类
 */
object MemberSelectionLauncher {
    
    /**
     * 显示群组成员选择弹窗
     */
    fun showGroupMemberSelection(
        fragmentManager: FragmentManager,
        groupId: Long,
        excludeUserIds: List<Long>,
        onConfirm: (List<ShareTarget>) -> Unit,
        onCancel: (() -> Unit)?
    ) {
        val dialog = MemberSelectionDialogFragment.createForGroup(
            groupId = groupId,
            preSelectedUserIds = excludeUserIds,
            onConfirm = onConfirm,
            onCancel = onCancel
        )
        dialog.show(fragmentManager, "GroupMemberSelection")
    }
}
