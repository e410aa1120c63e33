/*
 * Builds the NavDirections that leave the group-management screen. One goes to the
 * admin-management screen and carries groupId; the other hands off to the shared unified-share
 * action in VchatMainNavDirections. The class has a private constructor and is used only through
 * its companion functions.
 */
package com.meldatra.ui.chat.groupDetail.management

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.R
import com.meldatra.sdk.VchatMainNavDirections

/**
 * GroupManagementFragment 的目的地方向
 */
class GroupManagementFragmentDirections private constructor() {
    
    data class ActionGroupManagementFragmentToGroupAdminManagementFragment(
        val groupId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.actionGroupManagementFragmentToGroupAdminManagementFragment
        
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("groupId", groupId)
                return result
            }
    }
    
    companion object {
        /**
         * 从 GroupManagementFragment 导航到 GroupAdminManagementFragment
         */
        fun actionGroupManagementFragmentToGroupAdminManagementFragment(groupId: Long): NavDirections {
            return ActionGroupManagementFragmentToGroupAdminManagementFragment(groupId)
        }
        
        /**
         * 从 GroupManagementFragment 导航到统一分享页面
         */
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections {
            // shareType is passed through unchanged and defaults to 0.
            return VchatMainNavDirections.actionUnifiedShareFragment(shareType)
        }
    }
}
