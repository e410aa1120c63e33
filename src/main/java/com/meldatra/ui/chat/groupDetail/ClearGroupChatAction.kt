/*
 * Runs as a no-argument callback that clears the stored message session for the fragment's group
 * id, in a coroutine tied to the fragment's view lifecycle.
 */
package com.meldatra.ui.chat.groupDetail

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClearGroupChatAction(
    private val fragment: GroupDetailFragment
) : Function0<Unit> {
    override fun invoke() {
        // Clears the group's message session off the main thread
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            fragment.messageSessionRepository.clearMessageSession(0L, fragment.args.groupId)
        }
    }
}
