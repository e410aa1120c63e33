/*
 * Shows or hides the chat's online-status row from a flow of (icon flag, status text) pairs,
 * collected only while the fragment's view is at least started.
 */
package com.meldatra.ui.chat.room

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.flow.Flow

suspend fun sessionInfoOnStarted(
    fragment: Fragment,
    flow: Flow<Pair<Boolean, String>?>,
    chatFragment: BaseChatFragment,
) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { pair ->
            if (pair != null) {
                val (flagIcon, online) = pair
                // The user type is read on every emission, so only type 2 sees the row and a type
                // change takes effect on the next pair.
                val isVip = CacheUtils.getUserType() == 2
                // Nothing is changed while bindings is null.
                chatFragment.bindings?.apply {
                    if (isVip) {
                        clOnline.isVisible = true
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
