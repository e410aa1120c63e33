/*
 * Supplies the navigation actions that leave the friend detail screen, each as a NavDirections
 * value that pairs an action id from ResourceIds with a Bundle of its arguments. The outer class
 * has a private constructor, so callers go through the companion factories. Every argument
 * defaults to 0, so a factory called with no arguments gives a direction whose Bundle holds zeros.
 * The share action is not built here but delegated to VchatMainNavDirections.
 */
package com.meldatra.ui.chat.friendDetail

import android.os.Bundle
import androidx.annotation.NonNull
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class FriendDetailFragmentDirections private constructor() {
    data class ActionFriendDetailFragmentToBaseOtherUserInfoFragment(
        val userId: Long = 0
    ) : NavDirections {
        override val actionId: Int =
                ResourceIds.action_friendDetailFragment_to_baseOtherUserInfoFragment

        /**
         * Builds a new Bundle on each read, so edits to a returned Bundle do not carry over to
         * later reads, and the key must match what the destination reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("userId", this.userId)
                return result
            }
    }

    data class ActionFriendDetailFragmentToSearchChatHistoryFragment(
        val chatSessionId: Long = 0,
        val groupId: Long = 0
    ) : NavDirections {
        override val actionId: Int =
                ResourceIds.action_friendDetailFragment_to_searchChatHistoryFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("chatSessionId", this.chatSessionId)
                result.putLong("groupId", this.groupId)
                return result
            }
    }

    /**
     * role is written with putInt while both ids use putLong, so the destination must read role as
     * an int; with defaults the Bundle holds sessionId 0L, groupId 0L and role 0.
     */
    data class ActionFriendDetailFragmentToMultimediaFileFragment(
        val sessionId: Long = 0,
        val groupId: Long = 0,
        val role: Int = 0
    ) : NavDirections {
        override val actionId: Int =
                ResourceIds.action_friendDetailFragment_to_multimediaFileFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("sessionId", this.sessionId)
                result.putLong("groupId", this.groupId)
                result.putInt("role", this.role)
                return result
            }
    }

    data class ActionFriendDetailFragmentToGroupSpotterFragment(
        val userId: Long = 0,
        val groupId: Long = 0
    ) : NavDirections {
        override val actionId: Int = ResourceIds.action_friendDetailFragment_to_groupSpotterFragment

        /**
         * Unlike the other actions, these keys are user_id and group_id rather than the property
         * names userId and groupId, so the destination must look up these exact names.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("user_id", this.userId)
                result.putLong("group_id", this.groupId)
                return result
            }
    }

    companion object {
        @NonNull
        fun actionFriendDetailFragmentToBaseOtherUserInfoFragment(userId: Long = 0): NavDirections =
                ActionFriendDetailFragmentToBaseOtherUserInfoFragment(userId)

        @NonNull
        fun actionFriendDetailFragmentToSearchChatHistoryFragment(chatSessionId: Long = 0,
                groupId: Long = 0): NavDirections = ActionFriendDetailFragmentToSearchChatHistoryFragment(chatSessionId,
                groupId)

        @NonNull
        fun actionFriendDetailFragmentToMultimediaFileFragment(
            sessionId: Long = 0,
            groupId: Long = 0,
            role: Int = 0
        ): NavDirections = ActionFriendDetailFragmentToMultimediaFileFragment(sessionId,
            groupId, role)

        @NonNull
        fun actionFriendDetailFragmentToGroupSpotterFragment(userId: Long = 0,
                groupId: Long = 0): NavDirections = ActionFriendDetailFragmentToGroupSpotterFragment(userId, groupId)

        /**
         * Returns whatever VchatMainNavDirections builds, so this action's id and arguments are
         * defined there rather than in this class.
         */
        @NonNull
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
                VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
