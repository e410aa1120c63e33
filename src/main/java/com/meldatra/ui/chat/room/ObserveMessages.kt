/*
 * Reacts to each message list by showing or hiding an empty-state text, then submitting the list
 * and, once it is committed, scrolling to a remembered target message or dropping that target. The
 * lock check is taken before submitting, so it reflects when the list arrived, not when diffing
 * finished.
 */
package com.meldatra.ui.chat.room

import android.view.View
import com.meldatra.sdk.StringResources
import kotlinx.coroutines.flow.collectLatest

suspend fun observeMessages(fragment: BaseChatFragment) {
    fragment.viewModel.messagesFlow.collectLatest { items ->
        if (items.isEmpty()) {
            // Group chats get a creation notice instead of the new-session text.
            if (fragment.viewModel.isGroupChat) {
                fragment.bindings?.tvEmpty?.text = fragment.getString(StringResources.group_created_success)
            } else {
                fragment.bindings?.tvEmpty?.text = fragment.getString(StringResources.message_new_session)
            }
            fragment.bindings?.tvEmpty?.visibility = View.VISIBLE
        } else {
            fragment.bindings?.tvEmpty?.visibility = View.GONE
        }
        
        // Whether the scroll lock is still active when the list arrives
        val shouldRestoreTargetScroll = System.currentTimeMillis() < fragment.scrollLockUntil
        
        fragment.chatAdapter.submitList(items) {
            // Runs once the new list has been committed
            restoreTargetScroll(shouldRestoreTargetScroll, fragment)
        }
    }
}

private fun restoreTargetScroll(shouldRestoreTargetScroll:Boolean, fragment: BaseChatFragment) {
    // A positive target id inside the lock window is looked up, and a negative position means it
    // is not in the list, so nothing scrolls.
    if (shouldRestoreTargetScroll && fragment.targetMessageId > 0) {
        val pos = fragment.viewModel.getMessagePosition(fragment.targetMessageId)
        if (pos >= 0) {
            // Posted so the scroll runs later on the view's queue, not inside the submit callback.
            fragment.bindings?.recyclerViewMessages?.post {
                scrollToMessagePosition(fragment,pos)
            }
        }
    } else if (!shouldRestoreTargetScroll && fragment.targetMessageId > 0) {
        // Time expired, clear target
        fragment.targetMessageId = -1L
    }

    // This check is separate from the target branch above, so both can scroll in one pass.
    if (fragment.needScrollToTargetMessage) {
        fragment.scrollToTargetMessage()
    }
}

private fun scrollToMessagePosition(fragment: BaseChatFragment, pos:Int) {
    // Places the item 100 pixels below the list's top edge.
    fragment.mLayoutManager.scrollToPositionWithOffset(pos, 100)
}
