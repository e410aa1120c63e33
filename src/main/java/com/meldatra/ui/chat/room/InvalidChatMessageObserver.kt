/*
 * Shows each non-null invalid chat message as an error snackbar, then leaves the chat by popping
 * the back stack.
 */
package com.meldatra.ui.chat.room

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun Fragment.observeInvalidChatMessage(flow: Flow<String?>, chat: BaseChatFragment) {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels unfinished handling of an older message when a newer one arrives;
        // null values are skipped.
        flow.collectLatest { message ->
            if (message != null) {
                SnackbarHelper.show(chat.requireContext(), message, SnackType.ERROR)
                // Navigation uses the chat fragment's controller, not the receiver's.
                chat.findNavController().popBackStack()
            }
        }
    }
}
