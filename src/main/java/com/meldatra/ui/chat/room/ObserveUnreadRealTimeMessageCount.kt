package com.meldatra.ui.chat.room

/**
 * Suspends while collecting the view model's unread real-time count into UnreadCountCollector.
 */
internal suspend fun observeUnreadRealTimeMessageCount(fragment: BaseChatFragment) {
        fragment.viewModel.unreadRealTimeMessageCount.collect(
            collector = UnreadCountCollector
        )
    }
