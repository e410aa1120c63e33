/*
 * Builds the NavDirections that lead from the collect detail screen to the unified share screen,
 * each carrying a share type. There are two routes: a local action with its own action id, and the
 * main graph's global action obtained from VchatMainNavDirections.
 */
package com.meldatra.ui.my.collect

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections

/**
 * The private constructor means callers use only the companion factories.
 */
class CollectDetailFragmentDirections private constructor() {

    companion object {

        fun actionCollectDetailFragmentToUnifiedShareFragment(
            shareType: Int = 0
        ): NavDirections = ActionCollectDetailFragmentToUnifiedShareFragment(shareType)

        // Delegates to the global action of the main navigation graph
        fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
            VchatMainNavDirections.actionUnifiedShareFragment(shareType)
    }

    data class ActionCollectDetailFragmentToUnifiedShareFragment(
        val shareType: Int = 0
    ) : NavDirections {

        /**
         * Comes from ResourceIds, so it must name an action defined from this screen in the
         * navigation graph.
         */
        override val actionId: Int = ResourceIds.actionCollectDetailFragmentToUnifiedShareFragment

        /**
         * A new Bundle is built on every read, so changes made to one returned Bundle do not carry
         * over to the next.
         */
        override val arguments: Bundle
            get() = Bundle().also { bundle ->
                bundle.putInt("share_type", shareType)
            }
    }
}
