/*
 * Builds the navigation requests that leave the broadcast assistant screen, each pairing a
 * destination action id with its arguments. Each nested data class holds an action's arguments as
 * properties and packs them into a new Bundle whenever arguments is read. The companion functions
 * are the entry points; they return the plain NavDirections type. The Bundle keys must match the
 * argument names the destinations read.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections
import java.io.Serializable

/**
 * The private constructor blocks instances of the outer class, so callers use the companion
 * functions.
 */
class BroadcastAssistantFragmentDirections private constructor() {
    data class ActionBroadcastAssistantFragmentToBroadcastMessageFragment(
        val batchMessageId: Long = 0
    ) : NavDirections {
        override val actionId: Int get() =
            ResourceIds.action_broadcastAssistantFragment_to_broadcastMessageFragment

        /**
         * A new Bundle is built on every read, so later reads see the current property values.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putLong("batchMessageId", this.batchMessageId)
            return result
        }
    }

    data class ActionBroadcastAssistantFragmentToMessageDetailFragment(
        val extraChatSessionId: Long = 0,
        val extraGroupId: Long = 0,
        val extraRoomName: String = "",
        val extraRole: Int = 0,
        val extraChatMessage: ChatMessageEntity? = null,
        val extraHideDelete: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() =
            ResourceIds.action_broadcastAssistantFragment_to_messageDetailFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putLong("extra_chat_session_id", this.extraChatSessionId)
            result.putLong("extra_group_id", this.extraGroupId)
            result.putString("extra_room_name", this.extraRoomName)
            result.putInt("extra_role", this.extraRole)
            // The type check on ChatMessageEntity decides how the message is stored. If the class
            // is neither Parcelable nor Serializable, no extra_chat_message entry is written. The
            // destination then gets no message argument.
            if (Parcelable::class.java.isAssignableFrom(ChatMessageEntity::class.java)) {
                result.putParcelable("extra_chat_message", this.extraChatMessage as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ChatMessageEntity::class.java)) {
                result.putSerializable(
                    "extra_chat_message",
                    this.extraChatMessage as Serializable?
                )
            }
            // This entry is written in every case, after the message branch has run.
            result.putBoolean("extra_hide_delete", this.extraHideDelete)
            return result
        }
    }

    data class ActionBroadcastAssistantFragmentToUnifiedShareFragment(
        val shareType: Int = 0
    ) : NavDirections {
        override val actionId: Int get() =
            ResourceIds.action_broadcastAssistantFragment_to_unifiedShareFragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("share_type", this.shareType)
            return result
        }
    }

    /**
     * Every parameter has a default, so a call with no arguments gives zero ids, an empty room
     * name and a null message.
     */
    companion object {
        fun actionBroadcastAssistantFragmentToBroadcastMessageFragment(batchMessageId: Long = 0): NavDirections =
            ActionBroadcastAssistantFragmentToBroadcastMessageFragment(batchMessageId)

        fun actionBroadcastAssistantFragmentToMessageDetailFragment(
            extraChatSessionId: Long = 0,
            extraGroupId: Long = 0,
            extraRoomName: String = "",
            extraRole: Int = 0,
            extraChatMessage: ChatMessageEntity? = null,
            extraHideDelete: Boolean = false
        ): NavDirections = ActionBroadcastAssistantFragmentToMessageDetailFragment(
            extraChatSessionId, extraGroupId, extraRoomName, extraRole, extraChatMessage,
            extraHideDelete
        )

        /**
         * Navigates by this fragment's own action id to the unified share screen.
         */
        fun actionBroadcastAssistantFragmentToUnifiedShareFragment(shareType: Int = 0): NavDirections =
            ActionBroadcastAssistantFragmentToUnifiedShareFragment(shareType)

        /**
         * Reaches the same share_type destination through VchatMainNavDirections instead of this
         * fragment's action id.
         */
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
            VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
