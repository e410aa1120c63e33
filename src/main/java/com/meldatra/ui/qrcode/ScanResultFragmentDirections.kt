/*
 * Builds the navigation actions that leave the scan result screen: one to the chat screen carrying
 * three long ids, one with no arguments to the news screen, and one that hands off to a shared
 * share-screen action. The private constructor leaves the companion functions as the only entry
 * point.
 */
package com.meldatra.ui.qrcode

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

class ScanResultFragmentDirections private constructor() {
    /**
     * All three ids default to 0L and are always written, so the destination gets zero rather than
     * a missing key when an id is not given.
     */
    data class ActionScanResultFragmentToBaseChatFragment(
        val sessionId: Long = 0L,
        val groupId: Long = 0L,
        val targetMsgId: Long = 0L
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionScanResultFragmentToBaseChatFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("session_id", this.sessionId)
                result.putLong("group_id", this.groupId)
                result.putLong("target_msg_id", this.targetMsgId)
                return result
            }
    }

    companion object {
        fun actionScanResultFragmentToBaseChatFragment(
            sessionId: Long = 0L,
            groupId: Long = 0L,
            targetMsgId: Long = 0L
        ): NavDirections = ActionScanResultFragmentToBaseChatFragment(sessionId, groupId, targetMsgId)

        fun actionScanResultFragmentToNewsFragment(): NavDirections =
                ActionOnlyNavDirections(ResourceIds.action_scan_result_fragment_to_news_Fragment)

        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
                VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }
}
