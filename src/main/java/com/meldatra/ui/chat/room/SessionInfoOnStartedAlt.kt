/*
 * Drives the online-status views from (flag, text) pairs while the fragment's view is started;
 * collection stops below STARTED and restarts when the view returns to it.
 */
package com.meldatra.ui.chat.room

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.flow.Flow

suspend fun sessionInfoOnStartedAlt(
    fragment: Fragment,
    flow: Flow<Pair<Boolean, String>?>,
    chatFragment: BaseChatFragment,
) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { pair ->
            if (pair != null) {
                val (flagIcon, online) = pair
                // Only user type 2 gets the visible row with its text; for any other type all
                // three views are hidden.
                val isVip = CacheUtils.getUserType() == 2
                chatFragment.bindings?.apply {
                    if (isVip) {
                        clOnline.isVisible = true
                        // The icon is shown only when the pair's Boolean is true.
                        ivOnline.isVisible = flagIcon
                        tvOnline.isVisible = true
                        tvOnline.text = online
                    } else {
                        clOnline.isGone = true
                        tvOnline.isGone = true
                        ivOnline.isGone = true
                    }
                }
            }
        }
    }
}
