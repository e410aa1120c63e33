/*
 * Builds the navigation targets used by the chat settings screen. Only the companion can be used,
 * since the constructor is private.
 */
package com.meldatra.ui.my.chatsetting

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class SettingChatFragmentDirections private constructor() {
    companion object{
        fun actionSettingChatFragmentToStickerFragment(): NavDirections {
            // Each action carries only its resource ID and no arguments.
            return ActionOnlyNavDirections(ResourceIds.action_settingChatFragment_to_stickerFragment)
        }
        fun actionSettingChatFragmentToBroadcastAssistantFragment(): NavDirections {
            return ActionOnlyNavDirections(ResourceIds.action_settingChatFragment_to_broadcastAssistantFragment)
        }
        /**
         * It forwards to the shared main graph's action, passing shareType through unchanged and
         * using 0 when it is omitted.
         */
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections = VchatMainNavDirections.actionUnifiedShareFragment(shareType = shareType)
    }
}
