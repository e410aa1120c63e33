/*
 * Builds the navigation actions that leave the group application list. One action goes to an
 * add-friend result screen with seven arguments, one goes to another user's info screen with a
 * user id, and a third goes to a share screen and is delegated to VchatMainNavDirections. Each
 * local action pairs an id from ResourceIds with a Bundle that is built each time its arguments
 * are read. The constructor is private, so callers reach the actions only through the companion
 * factories.
 */
package com.meldatra.ui.chat.groupDetail.application

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

/**
 *
 * 群申请人列表页面
 */
public class GroupApplicationListFragmentDirections private constructor() {
    /**
     * Every field has a default, so a caller passes only what it needs. Unset numbers become 0 and
     * the flag becomes false.
     */
    public data class ActionGroupApplicationListFragmentToAddFriendResultFragment(
        public val userId: Long = 0L,
        public val groupId: Long = 0L,
        public val source: String = "",
        public val chatId: String = "",
        public val isCanAddFriend: Boolean = false,
        public val myRole: Int = 0,
        public val targetRole: Int = 0
    ) : NavDirections {
        public override val actionId: Int =
            ResourceIds.actionGroupApplicationListFragmentToAddFriendResultFragment

        /**
         * A new Bundle is built on every access, so changing a returned Bundle does not affect
         * later reads.
         */
        public override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                // All seven keys are always written, so the destination gets every argument,
                // whether it was set or left at its default.
                result.putLong("userId", this.userId)
                result.putLong("groupId", this.groupId)
                result.putString("source", this.source)
                result.putString("chatId", this.chatId)
                result.putBoolean("isCanAddFriend", this.isCanAddFriend)
                result.putInt("myRole", this.myRole)
                result.putInt("targetRole", this.targetRole)
                return result
            }
    }

    /**
     * When the default is used, the bundle still contains userId, with the value 0L, rather than
     * leaving the key out.
     */
    public data class ActionGroupApplicationListFragmentToBaseOtherUserInfoFragment(
        public val userId: Long = 0L
    ) : NavDirections {
        public override val actionId: Int =
            ResourceIds.actionGroupApplicationListFragmentToBaseOtherUserInfoFragment

        public override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                val result = Bundle()
                result.putLong("userId", this.userId)
                return result
            }
    }

    public companion object {
        /**
         * The return type is the NavDirections interface, which hides the concrete data class from
         * callers.
         */
        public fun actionGroupApplicationListFragmentToAddFriendResultFragment(
            userId: Long = 0L,
            groupId: Long = 0L,
            source: String = "",
            chatId: String = "",
            isCanAddFriend: Boolean = false,
            myRole: Int = 0,
            targetRole: Int = 0
        ): NavDirections =
            ActionGroupApplicationListFragmentToAddFriendResultFragment(userId, groupId, source,
                    chatId, isCanAddFriend, myRole, targetRole)

        public fun actionGroupApplicationListFragmentToBaseOtherUserInfoFragment(userId: Long = 0L):
                NavDirections =
                ActionGroupApplicationListFragmentToBaseOtherUserInfoFragment(userId)

        /**
         * This action's id and arguments come from VchatMainNavDirections rather than from
         * ResourceIds in this file.
         */
        public fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
            VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
